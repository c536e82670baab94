/*
 * Evaluates one parsed expression node to a double by first computing its left and right operands
 * and then combining them. An operand can be a nested tree, evaluated recursively, or an
 * ExpressionOperand, whose text has its variables replaced and is parsed as a double. It can also
 * be a ParsedMethod, whose argument text is split and passed to the method. A node with both
 * operands applies its binary operator and then any unary operator. A node with only a left
 * operand must carry a unary operator. With checking set, method calls and unary operators are
 * skipped and give 0, so a dry run never runs a method body.
 */
package com.torvomex.tea;

/**
 * 表达式树
 */
final class ExpressionTree {

    /**
     * Used for variable replacement and handed to every invoked method.
     */
    private final ExpressionParser parser;
    private final Object leftOperand;
    private final Object rightOperand;
    private final Operator operator;
    private final Operator unaryOperator;
    private final TeaProcessor processor;
    private final Object extra;

    ExpressionTree(ExpressionParser parser, Object leftOperand, Object rightOperand, Operator operator, Operator unaryOperator,TeaProcessor processor, Object extra) {
        this.parser = parser;
        this.leftOperand = leftOperand;
        this.rightOperand = rightOperand;
        this.operator = operator;
        this.unaryOperator = unaryOperator;
        this.processor=processor;
        this.extra=extra;
    }

    /**
     * Delegates to the static form with this node's own fields, so nested trees recurse through
     * here.
     */
    double eval(boolean checking) {
        return eval(this.parser,this.leftOperand, this.rightOperand, this.operator, this.unaryOperator, this.processor, this.extra, checking);
    }

    private static double eval(final ExpressionParser parser, Object leftOperand, Object rightOperand, Operator operator, Operator unaryOperator, TeaProcessor processor, Object extra, boolean checking) {
        {
            ExpressionOperand expressionOperand;
            ParsedMethod parsedMethod;
            // These flags record whether each operand is present: null clears a flag, and any
            // other unrecognised operand type is rejected through invalid().
            boolean left = true;
            boolean right = true;
            double leftResult = 0.0d;
            double rightResult = 0.0d;
            if (leftOperand instanceof ExpressionTree) {
                leftResult = ((ExpressionTree) leftOperand).eval(checking);
            } else if (leftOperand instanceof ExpressionOperand) {
                expressionOperand = (ExpressionOperand) leftOperand;
                // Substitution runs even when checking, so bad operand text is still caught;
                // Double.parseDouble throws NumberFormatException if the replaced text is not
                // numeric.
                leftResult = Double.parseDouble(ExpressionParser.replaceVariables(parser, expressionOperand.value, checking));
                if (expressionOperand.unaryOperator != null) {
                    // When checking, an operand with its own unary operator becomes 0 rather than
                    // its negated or transformed value.
                    if (checking) {
                        leftResult = 0.0d;
                    } else {
                        leftResult = expressionOperand.unaryOperator.eval(leftResult);
                    }
                }
            } else if (leftOperand instanceof ParsedMethod) {
                parsedMethod = (ParsedMethod) leftOperand;
                // When checking, the method is never invoked, so its side effects, such as putVar
                // storing a variable, do not happen.
                if (checking) {
                    leftResult = 0.0d;
                } else {
                    Argument[] arguments = ExpressionParser.splitArguments(parsedMethod.arguments);
                    leftResult = parsedMethod.method.invoke(arguments, parser, processor, extra);
                }
                if (parsedMethod.unaryOperator != null) {
                    if (checking) {
                        leftResult = 0.0d;
                    } else {
                        leftResult = parsedMethod.unaryOperator.eval(leftResult);
                    }
                }
            } else {
                // A null operand means it is absent; any other type here cannot be evaluated.
                if (leftOperand != null) {
                    ExpressionParser.invalid();
                }
                left = false;
            }
            if (rightOperand instanceof ExpressionTree) {
                rightResult = ((ExpressionTree) rightOperand).eval(checking);
            } else if (rightOperand instanceof ExpressionOperand) {
                // The same local serves the right operand here.
                expressionOperand = (ExpressionOperand) rightOperand;
                rightResult = Double.parseDouble(ExpressionParser.replaceVariables(parser, expressionOperand.value, checking));
                if (expressionOperand.unaryOperator != null) {
                    if (checking) {
                        rightResult = 0.0d;
                    } else {
                        rightResult = expressionOperand.unaryOperator.eval(rightResult);
                    }
                }
            } else if (rightOperand instanceof ParsedMethod) {
                parsedMethod = (ParsedMethod) rightOperand;
                if (checking) {
                    rightResult = 0.0d;
                } else {
                    Argument[] arguments = ExpressionParser.splitArguments(parsedMethod.arguments);
                    rightResult = parsedMethod.method.invoke(arguments, parser, processor, extra);
                }
                if (parsedMethod.unaryOperator != null) {
                    if (checking) {
                        rightResult = 0.0d;
                    } else {
                        rightResult = parsedMethod.unaryOperator.eval(rightResult);
                    }
                }
            } else {
                if (rightOperand != null) {
                    ExpressionParser.invalid();
                }
                right = false;
            }
            double eval;
            // The binary operator still runs when checking, on whatever values were produced. For
            // left 2 * right 3 with unary minus, eval is 6 and the result is -6; when checking,
            // the result is 0.
            if (left && right) {
                eval = operator.eval(leftResult, rightResult);
                if (unaryOperator == null) {
                    return eval;
                }
                if (checking) {
                    return 0.0d;
                }
                return unaryOperator.eval(eval);
            } else if (left && !right && unaryOperator != null) {
                if (checking) {
                    eval = 0.0d;
                } else {
                    eval = unaryOperator.eval(leftResult);
                }
                return eval;
            } else {
                // This covers every other shape: no operands, a right operand alone, or a left
                // operand with no unary operator. The 0 is returned only if invalid() returns
                // normally.
                ExpressionParser.invalid();
                return 0.0d;
            }
        }
    }

}
