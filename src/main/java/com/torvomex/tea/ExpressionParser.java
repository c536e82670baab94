/*
 * Evaluates infix expressions over doubles, with variable references written as [name] and calls
 * to registered methods such as max(1,2). eval and isValid lock the instance, then parse walks the
 * text, pushing operands and shunting operators by precedence. processTree folds each operator and
 * its two operands into an ExpressionTree, and getResult drains the operator stack and evaluates
 * the one operand left. A call arriving while the instance is locked runs on a copy that shares
 * the method and variable tables but has its own stacks. Validation takes the same path, but
 * replaceVariables substitutes 0 and no method is looked up.
 */
package com.torvomex.tea;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

public final class ExpressionParser {

    /**
     * Variable references sit between these delimiters, as in [x]; replaceVariables splices in the
     * stored text of the variable.
     */
    private static final String OPEN_VARIABLE = "[";
    private static final String CLOSED_VARIABLE = "]";

    /**
     * Shared empty array returned for an empty argument list, so it must not be written into.
     */
    static final Argument[] NO_PARAMETERS = new Argument[0];

    /**
     * getNextOperator tries entries in index order and takes the first that matches at an offset,
     * so a longer symbol must be listed before any shorter symbol that is its prefix. verifyName
     * also refuses any name containing one of these symbols.
     */
    private static final Operator[] OPERATORS = new Operator[23];

    static {
        OPERATORS[0] = new OpenParentheses();
        OPERATORS[1] = new ClosedParentheses();

        OPERATORS[2] = new UnsignedRightShift();
        OPERATORS[3] = new SignedLeftShift();
        OPERATORS[4] = new SignedRightShift();

        OPERATORS[5] = new Addition();
        OPERATORS[6] = new Subtraction();
        OPERATORS[7] = new Multiplication();
        OPERATORS[8] = new Division();

        OPERATORS[9] = new Equality();
        OPERATORS[10] = new NotEqual();

        OPERATORS[11] = new LessThanOrEqualTo();
        OPERATORS[12] = new LessThan();
        OPERATORS[13] = new GreaterThanOrEqualTo();
        OPERATORS[14] = new GreaterThan();

        OPERATORS[15] = new LogicalAnd();
        OPERATORS[16] = new LogicalOr();
        OPERATORS[17] = new LogicalNegation();

        OPERATORS[18] = new Modulus();
        OPERATORS[19] = new BitwiseAnd();
        OPERATORS[20] = new BitwiseExclusiveOr();
        OPERATORS[21] = new BitwiseInclusiveOr();
        OPERATORS[22] = new UnaryBitwiseComplement();
    }
    /**
     * Both tables are shared by reference with nested parsers, so a method that defines variables
     * during a nested eval changes what the outer evaluation sees.
     */
    private Hashtable<String, Method> methods;
    /**
     * Values are kept as text that parses as a double and are spliced straight into the expression
     * by replaceVariables.
     */
    private Hashtable<String, String> variables;
    /**
     * Holds ExpressionOperand, ParsedMethod and ExpressionTree objects; both stacks are emptied
     * after every eval and isValid, even when they fail.
     */
    private Stack<Object> operandStack;
    private Stack<ExpressionOperator> operatorStack;
    /**
     * True while an eval or isValid runs here; a reentrant call then works on a copy so the stacks
     * of the call in progress are left intact.
     */
    private boolean isLocked;
    /**
     * Context for the current evaluation, handed to invoked methods and captured by each
     * ExpressionTree when it is built.
     */
    private TeaProcessor processor;
    private Object extra;

    /**
     * Each built-in method goes through putMethod and therefore through verifyName.
     */
    public ExpressionParser() {
        methods = new Hashtable<String, Method>();
        variables = new Hashtable<String, String>();

        operandStack = new Stack<Object>();
        operatorStack = new Stack<ExpressionOperator>();

        putMethod(new Abs());
        putMethod(new Max());
        putMethod(new Min());
        putMethod(new Random());
        putMethod(new CurrentTimeMillis());
        putMethod(new Defined());
        putMethod(new ParseHexString());
    }

    /**
     * Copy used for reentrant evaluation: it shares the tables and the context but owns new empty
     * stacks.
     */
    private ExpressionParser(ExpressionParser parser) {
        methods = parser.methods;
        variables = parser.variables;
        processor = parser.processor;
        extra = parser.extra;

        operandStack = new Stack<Object>();
        operatorStack = new Stack<ExpressionOperator>();
    }

    /**
     * Methods invoked from this expression receive null as their processor.
     */
    public double eval(String expression, Object extra) throws IllegalArgumentException {
        return eval(expression, null, extra);
    }

    /**
     * An IllegalArgumentException is logged and rethrown. A NumberFormatException or any other
     * RuntimeException is logged and replaced by the IllegalArgumentException from invalid(), so
     * callers see only one exception type.
     */
    double eval(String expression, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        double result = 0;

        if (isLocked) {
            result = new ExpressionParser(this).eval(expression, processor, extra);
        } else {
            isLocked = true;

            try {
                // These must be set before parse, because ExpressionTree nodes take the processor
                // and extra at construction time.
                this.processor = processor;
                this.extra = extra;

                parse(this, expression, false);

                result = getResult(this, false);
            } catch (NumberFormatException e) {
                System.out.println("Tea:错误表达式： " + expression);
                e.printStackTrace();
                invalid();
            } catch (IllegalArgumentException e) {
                System.out.println("Tea:错误表达式： " + expression);
                throw e;
            } catch (RuntimeException e) {
                System.out.println("Tea:错误表达式： " + expression);
                e.printStackTrace();
                invalid();
            } finally {
                operandStack.removeAllElements();
                operatorStack.removeAllElements();

                isLocked = false;
            }
        }

        return result;
    }

    /**
     * Returns false on any exception. Variables become 0 and methods are neither looked up nor
     * invoked, so an expression naming an undefined variable or method can still pass.
     */
    public boolean isValid(String expression) {
        boolean result = true;

        if (isLocked) {
            result = new ExpressionParser(this).isValid(expression);
        } else {
            isLocked = true;

            try {
                parse(this, expression, true);
                getResult(this, true);
            } catch (Exception e) {
                result = false;
            } finally {
                operandStack.removeAllElements();
                operatorStack.removeAllElements();

                isLocked = false;
            }
        }

        return result;
    }

    /**
     * A name that is already registered is replaced by the new method.
     */
    public void putMethod(Method method) throws IllegalArgumentException {
        verifyName(method.getName());
        methods.put(method.getName(), method);
    }

    /**
     * Throws instead of returning null, so callers need no null check.
     */
    public Method getMethod(String name) throws IllegalArgumentException {
        Method method = methods.get(name);

        if (method == null) {
            throw new IllegalArgumentException(name + "方法未定义");
        }

        return method;
    }

    public String[] getMethodNames() {
        // Names come back in Hashtable enumeration order, which is unspecified.
        Enumeration<String> keys = methods.keys();
        String[] names = new String[methods.size()];

        for (int i = 0; i < names.length; i++) {
            names[i] = keys.nextElement();
        }

        return names;
    }

    public int getMethodCount() {
        return methods.size();
    }

    public boolean definedMethod(String name) {
        return methods.containsKey(name);
    }

    public void removeMethod(String name) {
        methods.remove(name);
    }

    /**
     * Rejects any value that is not a double, so every stored value can later be parsed and
     * spliced into expression text. The string is stored as given, so "1e3" stays "1e3".
     */
    public void putVariable(String name, String value) throws IllegalArgumentException {
        verifyName(name);

        try {
            Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("变量值必须是数字");
        }

        variables.put(name, value);
    }

    public void putVariable(String name, double value) throws IllegalArgumentException {
        verifyName(name);

        // Stored in Double.toString form, so 2 becomes "2.0".
        variables.put(name, Double.toString(value));
    }

    public String getVariableValue(String name) throws IllegalArgumentException {
        String value = variables.get(name);

        if (value == null) {
            throw new IllegalArgumentException("变量" + name + "未定义");
        }

        return value;
    }

    public double getVariableDoubleValue(String name)
            throws IllegalArgumentException {
        return Double.parseDouble(getVariableValue(name));
    }

    public String[] getVariableNames() {
        Enumeration<String> keys = variables.keys();
        String[] names = new String[variables.size()];

        for (int i = 0; i < names.length; i++) {
            names[i] = keys.nextElement();
        }

        return names;
    }

    public int getVariableCount() {
        return variables.size();
    }

    public boolean definedVariable(String name) {
        return variables.containsKey(name);
    }

    /**
     * Removing a name that is not defined changes nothing.
     */
    public void removeVaraible(String name) {
        variables.remove(name);
    }

    public void clearVariables() {
        variables.clear();
    }

    /**
     * Trims each ArgumentTokenizer token and wraps it in an Argument; empty text, as from max(),
     * yields NO_PARAMETERS.
     */
    static Argument[] splitArguments(String arguments) {
        Argument[] parameters;

        if (arguments.length() > 0) {
            ArgumentTokenizer tokenizer = new ArgumentTokenizer(arguments);
            ArrayList<Argument> list = new ArrayList<Argument>();

            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken().trim();

                list.add(new Argument(token));
            }

            parameters = new Argument[list.size()];

            for (int i = 0; i < parameters.length; i++) {
                parameters[i] = list.get(i);
            }
        } else {
            parameters = NO_PARAMETERS;
        }

        return parameters;
    }

    /**
     * Repeatedly takes the first [ and the next ] after it, checks the name, and replaces every
     * copy of that reference with the variable's text, or 0 when validating. For [a]*[a]+[b] with
     * a=2 and b=3, two passes give 2*2+3, because String.replace substitutes all copies of [a] at
     * once. An undefined name throws from getVariableValue.
     */
    static String replaceVariables(ExpressionParser parser, String expression, boolean isValidating) {
        int openOffset = expression.indexOf(OPEN_VARIABLE);

        if (openOffset != -1) {
            for (; openOffset >= 0; openOffset = expression.indexOf(OPEN_VARIABLE)) {
                if (openOffset >= 0) {
                    int closedOffset = expression.indexOf(CLOSED_VARIABLE, openOffset + 1);

                    if (closedOffset > openOffset) {
                        String variableName = expression.substring(openOffset + OPEN_VARIABLE.length(), closedOffset);

                        verifyName(variableName);
                        expression = expression.replace(
                                expression.substring(openOffset, closedOffset + CLOSED_VARIABLE.length()),
                                isValidating ? "0" : parser.getVariableValue(variableName));
                    } else {
                        // A [ with no later ] ends the scan, and the check below then rejects the
                        // leftover [.
                        break;
                    }
                }
            }

            if (expression.indexOf(OPEN_VARIABLE) != -1) {
                invalid();
            }
        }

        return expression;
    }

    /**
     * Always throws, so every call works like a throw statement.
     */
    static void invalid() {
        throw new IllegalArgumentException("表达式错误");
    }

    /**
     * True only for text that starts and ends with a double quote and contains exactly two
     * unescaped quotes. So "ab" with its quotes qualifies, "a\"b" does too because the escaped
     * quote is not counted, and "a"+"b" does not because it has four. An escape is recognised only
     * from the single character before a quote.
     */
    static boolean isString(String expression) {
        boolean result = false;
        char lastCh = '\0', ch = '\0';
        int quoteCount = 0;
        int len = expression.length();

        for (int i = 0; i < len; i++) {
            lastCh = ch;
            ch = expression.charAt(i);

            if (ch == '\"' && lastCh != '\\') {
                quoteCount++;
            }
        }

        if (quoteCount == 2) {
            if (expression.charAt(0) == '"' && expression.charAt(expression.length() - 1) == '"') {
                result = true;
            }
        }

        return result;
    }

    /**
     * Shared rule for variable and method names. A name must not be empty or a flow keyword, and
     * it must not contain whitespace, control characters or , ; ' " { } [ ]. It must not start
     * with a digit or #, and it must not contain any operator symbol, so a/b is refused because it
     * contains /.
     */
    static void verifyName(String name) {
        if (name.length() == 0) {
            throw new IllegalArgumentException("变量名与方法名不能为空");
        }

        if (name.equals("if") || name.equals("else")
                || name.equals("while") || name.equals("continue")
                || name.equals("break") || name.equals("return")) {
            throw new IllegalArgumentException("不能使用 if else while continue break return 作为变量名或方法名");
        }

        int len = name.length();

        for (int i = 0; i < len; i++) {
            // Comparing against a space also rejects tab, newline and every other control
            // character.
            if (name.charAt(i) <= ' ') {
                throw new IllegalArgumentException("变量名与方法名不能包含空白符");
            }
        }

        if (name.indexOf(",") != -1
                || name.indexOf(';') != -1
                || name.indexOf('\'') != -1
                || name.indexOf('\"') != -1
                || name.indexOf('{') != -1
                || name.indexOf('}') != -1
                || name.indexOf('[') != -1
                || name.indexOf(']') != -1) {
            throw new IllegalArgumentException("变量名与方法名不能包含 , ; ' \" { } [ ]");
        }

        char firstCh = name.charAt(0);
        if ((firstCh >= '0' && firstCh <= '9') || firstCh == '#') {
            throw new IllegalArgumentException("变量名与方法名不能以数字开头与 # 开头");
        }

        int count = OPERATORS.length;

        for (int i = 0; i < count; i++) {
            Operator operator = OPERATORS[i];

            if (name.indexOf(operator.symbol) != -1) {
                throw new IllegalArgumentException("变量名与方法名不能包含已定义的操作符");
            }
        }
    }

    /**
     * Scans left to right and skips any character up to a space. Text before the next operator
     * becomes an operand, and a unary-capable operator at the start or after another operator
     * becomes the pending prefix. A ( right after an operand starts a method call, and any other
     * operator goes to processOperator. For max(1,2)/2, "max" is pushed, processMethod replaces it
     * with a call taking "1,2", the / is pushed, the final 2 is pushed, and getResult folds them.
     */
    private static void parse(ExpressionParser parser, String expression, boolean isValidating) {
        int startOffset = 0;
        Operator unaryOperator = null;
        boolean hasOperand = false;
        boolean hasOperator = false;
        NextOperator nextOperator;
        int length = expression.length();

        while (startOffset < length) {
            if (expression.charAt(startOffset) > ' ') {
                nextOperator = getNextOperator(expression, startOffset);

                // No operator remains, so the rest of the text is the last operand and takes any
                // pending prefix.
                if (nextOperator == null) {
                    processOperand(expression, startOffset, -1, parser.operandStack, unaryOperator);
                    break;
                }

                // The operand consumes the pending prefix and leaves hasOperand set, so an
                // operator that follows is read as binary.
                if (nextOperator.offset > startOffset) {
                    startOffset = processOperand(expression, startOffset, nextOperator.offset, parser.operandStack, unaryOperator);
                    hasOperand = true;
                    hasOperator = false;
                    unaryOperator = null;
                    continue;
                } else if (nextOperator.operator.isUnary && (hasOperator || !hasOperand)) {
                    startOffset = nextOperator.offset + nextOperator.operator.symbol.length();

                    if (unaryOperator == null) {
                        unaryOperator = nextOperator.operator;
                    } else {
                        invalid();
                    }
                } else {
                    int nextStartOffset = nextOperator.offset;

                    // An opening parenthesis directly after an operand starts a method call
                    if (hasOperand && nextOperator.operator instanceof OpenParentheses) {
                        nextOperator = processMethod(parser, expression, nextOperator.offset, isValidating);
                        // processMethod returns the ) that closes the call, and scanning resumes
                        // just past it.
                        nextStartOffset = nextOperator.offset + nextOperator.operator.symbol.length();
                        nextOperator = getNextOperator(expression, nextStartOffset);
                    }

                    // A call may be followed only by whitespace up to the next operator, so
                    // "max(1,2) 3" and "max(1,2) 3 + 4" are rejected.
                    int end = nextOperator == null ? length : nextOperator.offset;
                    for (int i = nextStartOffset; i < end; i++) {
                        if (expression.charAt(i) > ' ') {
                            invalid();
                        }
                    }
                    // Nothing follows the call, as in max(1,2); its ParsedMethod is already on the
                    // operand stack.
                    if (nextOperator == null) {
                        break;
                    }

                    // A pending prefix travels with an opening parenthesis and is applied when
                    // processOperator meets the matching ).
                    startOffset = processOperator(parser, expression, nextOperator.offset, nextOperator.operator, hasOperand, unaryOperator);
                    unaryOperator = null;
                }

                // A closing parenthesis leaves the flags as they were after the last operand
                // inside it, so an operator after ) counts as binary.
                if (!(nextOperator.operator instanceof ClosedParentheses)) {
                    hasOperand = false;
                    hasOperator = true;
                }
            } else {
                startOffset++;
            }
        }
    }

    /**
     * Returns the first operator at or after startOffset and tries the table in order at each
     * offset. Multi-character symbols match when indexOf(symbol, offset) equals offset, and single
     * characters by direct comparison. Returns null when no operator is left.
     */
    private static NextOperator getNextOperator(String expression, final int startOffset) {
        int length = expression.length();

        for (int offset = startOffset; offset < length; offset++) {
            int count = OPERATORS.length;

            for (int i = 0; i < count; i++) {
                Operator operator = OPERATORS[i];

                if (operator.symbol.length() > 1) {
                    if (expression.indexOf(operator.symbol, offset) == offset) {
                        return new NextOperator(operator, offset);
                    }
                } else if (expression.charAt(offset) == operator.symbol.charAt(0)) {
                    return new NextOperator(operator, offset);
                }
            }
        }

        return null;
    }

    /**
     * Pushes the trimmed text from startOffset up to endOffset, or to the end when endOffset is
     * -1. The text stays unevaluated here, so a number or [var] is only interpreted later. Returns
     * the offset where scanning resumes, and blank text is invalid.
     */
    private static int processOperand(String expression, int startOffset, int endOffset, Stack<Object> operandStack, Operator unaryOperator) {
        String operand;

        if (endOffset == -1) {
            operand = expression.substring(startOffset).trim();
            endOffset = expression.length();
        } else {
            operand = expression.substring(startOffset, endOffset).trim();
        }

        if (operand.length() == 0) {
            invalid();
        }

        operandStack.push(new ExpressionOperand(operand, unaryOperator));

        return endOffset;
    }

    /**
     * A ( is pushed with its prefix, while a ) reduces operators down to the matching ( and pops
     * it. Any other operator first reduces every stacked operator whose precedence number is less
     * than or equal to its own. Lower numbers therefore bind tighter and equal levels group left
     * to right: 8/4/2 reduces 8/4 before the second / is pushed. In 1 == 2/2, the / (3) is pushed
     * above the == (7), so 2/2 is folded first.
     */
    private static int processOperator(ExpressionParser parser, String expression, int offset, Operator operator, boolean hasOperand, Operator unaryOperator) {
        if (operator instanceof OpenParentheses) {
            parser.operatorStack.push(new ExpressionOperator(operator, unaryOperator));
        } else if (operator instanceof ClosedParentheses) {
            ExpressionOperator operatorOnStack = null;

            if (parser.operatorStack.size() > 0) {
                operatorOnStack = parser.operatorStack.peek();
            }

            while (operatorOnStack != null && !(operatorOnStack.operator instanceof OpenParentheses)) {
                processTree(parser);

                if (parser.operatorStack.size() > 0) {
                    operatorOnStack = parser.operatorStack.peek();
                } else {
                    operatorOnStack = null;
                }
            }

            // An empty stack here means a ) had no matching (, as in "1)".
            if (parser.operatorStack.isEmpty()) {
                invalid();
            }

            operatorOnStack = parser.operatorStack.pop();

            if (!(operatorOnStack.operator instanceof OpenParentheses)) {
                invalid();
            }

            if (operatorOnStack.unaryOperator != null) {
                // The prefix written before ( applies to the value of the whole group.
                parser.operandStack.push(new ExpressionTree(parser, parser.operandStack.pop(), null, null, operatorOnStack.unaryOperator, parser.processor, parser.extra));
            }
        } else {
            if (parser.operatorStack.size() > 0) {
                ExpressionOperator operatorOnStack = parser.operatorStack.peek();

                while (operatorOnStack != null && operatorOnStack.operator.precedence <= operator.precedence) {
                    processTree(parser);

                    if (parser.operatorStack.size() > 0) {
                        operatorOnStack = parser.operatorStack.peek();
                    } else {
                        operatorOnStack = null;
                    }
                }
            }

            parser.operatorStack.push(new ExpressionOperator(operator, unaryOperator));
        }

        return offset + operator.symbol.length();
    }

    /**
     * Counts parentheses from the ( at startOffset to find its match, so for max(min(1,2),3) the
     * counter runs 1, 2, 1, 0 and the argument text is min(1,2),3. It then pops the name pushed
     * just before the ( and pushes a ParsedMethod. That holds the method, or null when validating,
     * the trimmed argument text, and the name's prefix. Reaching the end of the text first is
     * invalid.
     */
    private static NextOperator processMethod(ExpressionParser parser, String expression, int startOffset, boolean isValidating) {
        NextOperator nextPrimaryOperator = null;
        int counter = 1;
        int nextPrimaryStartOffset = startOffset;

        // Find the parenthesis that closes the argument list
        do {
            nextPrimaryOperator = getNextOperator(expression, nextPrimaryStartOffset + 1);

            if (nextPrimaryOperator == null) {
                invalid();
            } else {
                if (nextPrimaryOperator.operator instanceof OpenParentheses) {
                    counter++;
                } else if (nextPrimaryOperator.operator instanceof ClosedParentheses) {
                    counter--;
                }

                nextPrimaryStartOffset = nextPrimaryOperator.offset;
            }
        } while (counter > 0);

        ExpressionOperand operand = (ExpressionOperand) parser.operandStack.pop();

        // The operand before ( must be a valid method name, so 2(3) is rejected here.
        verifyName(operand.value);
        parser.operandStack.push(new ParsedMethod(isValidating ? null : parser.getMethod(operand.value),
                expression.substring(startOffset + 1, nextPrimaryStartOffset).trim(), operand.unaryOperator));

        return nextPrimaryOperator;
    }

    /**
     * Pops the right operand, then the left, with the top operator, and pushes them back as one
     * ExpressionTree. A missing operand becomes null instead of failing at this point.
     */
    private static void processTree(ExpressionParser parser) {
        Object rhs = parser.operandStack.size() > 0 ? parser.operandStack.pop() : null;
        Object lhs = parser.operandStack.size() > 0 ? parser.operandStack.pop() : null;

        parser.operandStack.push(new ExpressionTree(parser, lhs, rhs, parser.operatorStack.pop().operator, null, parser.processor, parser.extra));
    }

    /**
     * Reduces all pending operators, then requires exactly one operand, so an empty expression is
     * invalid. A tree evaluates itself. A plain operand has its variables replaced and is parsed
     * as a double before its prefix is applied, so [x] with x="4" gives 4.0 and "1 2" fails to
     * parse. A method is invoked with its split arguments. When validating, prefixes and calls
     * yield 0.
     */
    private static double getResult(ExpressionParser parser, boolean isValidating) {
        double result = 0;

        while (parser.operatorStack.size() > 0) {
            processTree(parser);
        }

        if (parser.operandStack.size() != 1) {
            invalid();
        }

        Object operand = parser.operandStack.pop();

        if (operand instanceof ExpressionTree) {
            result = ((ExpressionTree) operand).eval(isValidating);
        } else if (operand instanceof ExpressionOperand) {
            ExpressionOperand expressionOperand = (ExpressionOperand) operand;
            result = Double.parseDouble(replaceVariables(parser, expressionOperand.value, isValidating));

            if (expressionOperand.unaryOperator != null) {
                if (isValidating) {
                    result = 0;
                } else {
                    result = expressionOperand.unaryOperator.eval(result);
                }
            }
        } else if (operand instanceof ParsedMethod) {
            ParsedMethod method = (ParsedMethod) operand;

            if (isValidating) {
                result = 0;
            } else {
                result = method.method.invoke(
                        splitArguments(method.arguments),
                        parser, 
                        parser.processor,
                        parser.extra);
            }

            if (method.unaryOperator != null) {
                if (isValidating) {
                    result = 0;
                } else {
                    result = method.unaryOperator.eval(result);
                }
            }
        } else {
            invalid();
        }

        return result;
    }
}
