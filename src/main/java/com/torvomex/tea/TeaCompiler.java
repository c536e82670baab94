/*
 * Compiles script text into a CompiledScript tree in one pass over the characters, with no
 * separate tokenizer. The public compile normalizes line endings and calls the private recursive
 * compile. That method recurses once for each '{' block and returns the index of the matching '}',
 * so the caller resumes after it. Flags track quotes, comments, parenthesis depth and whether a
 * call, if or while header has just closed. Statements end at ';' and become method calls, return,
 * break or continue, and any syntax problem throws IllegalArgumentException with the current line
 * number in its message.
 */
package com.torvomex.tea;

import java.util.ArrayList;

public final class TeaCompiler {
    /**
     * Shared instance used only to check that arguments and conditions parse as expressions.
     */
    private static final ExpressionParser EXPRESSION_PARSER = new ExpressionParser();
    /**
     * Scans from offset until an unmatched '}' when braceOpened is set, or to the end of s
     * otherwise. The returned offset is that '}' index or s.length(), and line goes in and out so
     * numbering carries across nested blocks. insideLoop is passed down so break and continue stay
     * legal in any block nested inside a while.
     */
    private static CompileResult compile(final String s, int offset, boolean braceOpened, boolean insideLoop, int line) {
        CompiledScript res = new CompiledScript();
        ArrayList<String> parameters = new ArrayList<String>();
        String mName = null;
        // An if chain stays pending here after its block closes, so a following else if or else
        // can extend it. It is added to res when a statement, a new if or while, a '}' or the end
        // of input arrives.
        Branch branch = null;

        // statementStart, argumentStart: where the current statement and argument begin,
        // paraStart: position of the outermost '('
        int leftPara = 0,
                statementStart = offset,
                argumentStart = 0,
                paraStart = 0;
        // methodOn means a top-level ')' has just closed a call or header. branchOn and loopOn
        // mean an if, else if or while header was accepted, so the next non-blank character must
        // be '{'.
        boolean inQuote = false,
                methodOn = false,
                branchOn = false,
                loopOn = false,
                lineComment = false,
                blockComment = false;
        char lc = 0, c = 0;
        for (int i = statementStart, len = s.length(); i < len; i++) {
            lc = c;
            c = s.charAt(i);
            // Lines are counted before the comment checks, so newlines inside comments still
            // advance the count.
            if (c == '\n') { line++; }
            if (lineComment) {
                if (c == '\n') {
                    lineComment = false;
                    statementStart = i + 1;
                }
                continue;
            } else if (blockComment) {
                if (c == '/' && lc == '*') {
                    blockComment = false;
                    statementStart = i + 1;
                    // The closing / is not the start of a next comment.
                    c = 0;
                }
                continue;
            } else if (c <= ' ') {
                // blank characters are skipped
                continue;
            } else if (branchOn || loopOn) {
                if (c != '{') {
                    throw new IllegalArgumentException("行 " + line + " 存在错误代码，可能的原因： 缺少 {");
                }
            } else if (c != ';' && methodOn) {
                if ("if".equals(mName)) {
                    if (parameters.size() != 1) {
                        throw new IllegalArgumentException("行 " + line
                                + " 存在错误代码，可能的原因： 错误的 if 语句");
                    }
                    // A new if ends any pending chain, so 'if(a){} if(b){}' yields two separate
                    // branches.
                    if (branch != null) {
                        res.addCompiledCode(branch);
                        branch = null;
                    }
                    branchOn = true;
                } else if ("else if".equals(mName)) {
                    // The name is the text from the statement start to '(', so only exactly "else
                    // if" matches, and only while a chain is still pending.
                    if (branch == null || parameters.size() != 1) {
                        throw new IllegalArgumentException("行 " + line
                                + " 存在错误代码，可能的原因：错误的 else if 语句");
                    }
                    branchOn = true;
                } else if ("while".equals(mName)) {
                    if (parameters.size() != 1) {
                        throw new IllegalArgumentException("行 " + line
                                + " 存在错误代码，可能的原因：错误的 while 语句");
                    }
                    if (branch != null) {
                        res.addCompiledCode(branch);
                        branch = null;
                    }
                    loopOn = true;
                } else {
                    throw new IllegalArgumentException("行 " + line + " 存在错误代码，可能的原因：缺少 ;");
                }
            }
            // Quotes are only allowed inside parentheses. A quote preceded by a backslash does not
            // toggle inQuote, so in 'f("a\"b")' everything between the outer quotes is one string.
            if (c == '"') {
                if (leftPara == 0) {
                    throw new IllegalArgumentException("行 " + line
                            + " 存在错误代码，可能的原因：不能在方法参数外使用字符串");
                }
                if (lc != '\\') {
                    if (inQuote) { inQuote = false; } else { inQuote = true; }
                }
            } else if (inQuote) {
                // characters inside a string literal are taken as they are
            } else if (c == '(') {
                leftPara++;
                // Only the outermost '(' marks argument positions. Nested parentheses change just
                // the depth, so their commas do not split arguments.
                if (leftPara == 1) { paraStart = i; argumentStart = paraStart + 1; }
            } else if (c == ')') {
                if (--leftPara < 0) {
                    throw new IllegalArgumentException("行 " + line
                            + " 存在错误代码，可能的原因：多余的 )");
                }
                if (leftPara == 0) {
                    String parameter = s.substring(argumentStart, i).trim();
                    // The last argument is skipped only when the call had no commas and nothing
                    // inside. So 'f()' has no parameters, but in 'f(a,)' the empty text reaches
                    // verifyName and throws.
                    if (argumentStart != paraStart + 1 || parameter.length() > 0) {
                        verifyName(parameter, line);
                        parameters.add(parameter);
                    }
                    mName = s.substring(statementStart, paraStart).trim();
                    methodOn = true;
                }
            } else if (c == '{') {
                if (branchOn) {
                    String condition = parameters.get(0);
                    verifyCondition(condition, line);
                    // The body is compiled from after '{', and i jumps to its closing '}', which
                    // the loop increment then steps past.
                    CompileResult body = compile(s, i + 1, true, insideLoop, line);
                    i = body.offset;
                    line = body.line;
                    branchOn = false;
                    // The first block creates the Branch. Each else if appends one condition and
                    // one body, keeping conditions and branches in step.
                    if (branch == null) {
                        branch = new Branch(condition, body.compiledScript);
                    } else {
                        branch.conditions.add(condition);
                        branch.branches.add(body.compiledScript);
                    }
                    methodOn = false;
                    mName = null;
                    parameters.clear();
                    statementStart = i + 1;
                } else if (loopOn) {
                    String condition = parameters.get(0);
                    verifyCondition(condition, line);
                    // The while body is compiled with insideLoop true. The Loop is added at once
                    // because it takes no else part.
                    CompileResult body = compile(s, i + 1, true, true, line);
                    i = body.offset;
                    line = body.line;
                    loopOn = false;
                    res.addCompiledCode(new Loop(condition, body.compiledScript));
                    mName = null;
                    parameters.clear();
                    methodOn = false;
                    statementStart = i + 1;
                } else if ("else".equals(s.substring(statementStart, i).trim())) {
                    if (branch == null) {
                        throw new IllegalArgumentException("行 " + line
                                + " 存在错误代码，可能的原因：错误的 else 语句");
                    }
                    CompileResult body = compile(s, i + 1, true, insideLoop, line);
                    i = body.offset;
                    line = body.line;
                    if (!body.compiledScript.isEmpty()) {
                        branch.branches.add(body.compiledScript);
                    }
                    methodOn = false;
                    statementStart = i + 1;
                    res.addCompiledCode(branch);
                    branch = null;
                } else {
                    throw new IllegalArgumentException("行 " + line
                            + " 存在错误代码，可能的原因：错误的 {");
                }
            } else if (c == '}') {
                if (!braceOpened) {
                    throw new IllegalArgumentException("行 " + line
                            + " 存在错误代码，可能的原因：多余的 }");
                }
                if (leftPara > 0) {
                    throw new IllegalArgumentException("行 " + line
                            + " 存在错误代码，可能的原因： 缺少 )");
                }
                // Text left before '}' is a statement without ';', so '{ return }' throws here.
                String last = s.substring(statementStart, i).trim();
                if (last.length() > 0) {
                    invalidCode(line);
                }
                if (branch != null) {
                    res.addCompiledCode(branch);
                }
                return new CompileResult(res, i, line);
            } else if (c == ';') {
                // A statement end flushes a pending if chain first, so compiled code keeps source
                // order.
                if (branch != null) {
                    res.addCompiledCode(branch);
                    branch = null;
                }
                if (methodOn) {
                    verifyName(mName, line);
                    try {
                        // The parser's own naming rules also apply, and their message is rewrapped
                        // with the line number.
                        ExpressionParser.verifyName(mName);
                    } catch (IllegalArgumentException e) {
                        throw new IllegalArgumentException("行 " + line
                                + " 存在错误代码，可能的原因： " + e.getMessage());
                    }

                    Argument[] parameterArray = new Argument[parameters.size()];
                    for (int j = 0; j < parameterArray.length; j++) {
                        parameterArray[j] = new Argument(parameters.get(j));
                        // String arguments skip the expression check. For example, in 'log("x",
                        // a+1)' only a+1 is parsed.
                        if (!parameterArray[j].isString && !EXPRESSION_PARSER.isValid(parameterArray[j].value)) {
                            throw new IllegalArgumentException("行 " + line
                                    + " 存在错误代码，可能的原因： " + parameterArray[j].value + " 不是正确的表达式");
                        }
                    }
                    res.addCompiledCode(new MethodModel(mName, parameterArray));
                    mName = null;
                    parameters.clear();
                    methodOn = false;
                } else {
                    // With no call, the statement must be a bare keyword or empty. So ';;' is
                    // accepted, while 'x = 1;' throws.
                    String command = s.substring(statementStart, i).trim();
                    if ("return".equals(command)) {
                        res.addCompiledCode(Return.INSTANCE);
                    } else if ("break".equals(command)) {
                        if (!insideLoop) {
                            throw new IllegalArgumentException("行 " + line
                                    + " 存在错误代码，可能的原因：break 关键字不允许出现在循环外");
                        }
                        res.addCompiledCode(Break.INSTANCE);
                    } else if ("continue".equals(command)) {
                        if (!insideLoop) {
                            throw new IllegalArgumentException("行 " + line
                                    + " 存在错误代码，可能的原因：continue 关键字不允许出现在循环外");
                        }
                        res.addCompiledCode(Continue.INSTANCE);
                    } else if (command.length() > 0) {
                        invalidCode(line);
                    }
                }
                statementStart = i + 1;
            } else if (c == ',') {
                // Commas split only at the outermost depth, and an empty argument as in 'f(,a)'
                // fails verifyName.
                if (leftPara == 1) {
                    String parameter = s.substring(argumentStart, i).trim();
                    verifyName(parameter, line);
                    parameters.add(parameter);
                    argumentStart = i + 1;
                }
            } else if (c == '/') {
                // Comments may start only where a statement begins. In 'f(x) // c' the text before
                // '//' is non-empty, so it throws.
                if (lc == '/') {
                    String last = s.substring(statementStart, i - 1).trim();
                    if (last.length() > 0) {
                        invalidCode(line);
                    }
                    lineComment = true;
                }
            } else if (c == '*') {
                if (lc == '/') {
                    String last = s.substring(statementStart, i - 1).trim();
                    if (last.length() > 0) {
                        invalidCode(line);
                    }
                    blockComment = true;
                }
            }
        }
        if (inQuote) {
            throw new IllegalArgumentException("行 " + line
                    + " 存在错误代码，可能的原因： 缺少 \"");
        }
        if (leftPara > 0) {
            throw new IllegalArgumentException("行 " + line
                    + " 存在错误代码，可能的原因： 缺少 )");
        }
        if (braceOpened) {
            throw new IllegalArgumentException("行 " + line
                    + " 存在错误代码，可能的原因： 缺少 }");
        }
        if (!lineComment) {
            String last = s.substring(statementStart).trim();
            if (last.length() > 0) {
                invalidCode(line);
            }
        }
        if (branch != null) {
            res.addCompiledCode(branch);
        }
        return new CompileResult(res, s.length(), line);
    }

    private static void verifyName(String s, int lineNumber) {
        // Rejects empty text or text that spans lines. It is applied both to call names and to
        // argument text.
        if (s.length() == 0 || s.indexOf('\n') != -1) {
            throw new IllegalArgumentException("行 " + lineNumber
                    + " 存在错误代码，可能的原因： 变量或方法不符合命名规则");
        }
    }

    private static void verifyCondition(String condition, int lineNumber) {
        // Conditions of if, else if and while must not be what ExpressionParser.isString treats as
        // a string, and must parse with the shared parser.
        if (ExpressionParser.isString(condition)) {
            throw new IllegalArgumentException("行 " + lineNumber
                    + " 存在错误代码，可能的原因： 判断条件不能是字符串");
        }
        if (!EXPRESSION_PARSER.isValid(condition)) {
            throw new IllegalArgumentException("行 " + lineNumber
                    + " 存在错误代码，可能的原因： " + condition + " 不是正确的表达式");
        }
    }

    private static void invalidCode(int lineNumber) {
        throw new IllegalArgumentException("行 " + lineNumber
                + " 存在错误代码，可能的原因： 语法错误");
    }

    /**
     * Byte-order marks become spaces, and \r\n or a lone \r becomes \n, so line counting only has
     * to look for '\n'. Returns null for blank input or for source that compiles to nothing, such
     * as only comments.
     */
    public static CompiledScript compile(String s) throws IllegalArgumentException {
        s = s.replace('\uFEFF', ' ')
                .replace("\r\n", "\n").replace('\r', '\n');
        s = s.trim();
        if (s.length() == 0) { return null; }
        CompiledScript res = compile(s, 0, false, false, 1).compiledScript;
        return res.isEmpty() ? null : res;
    }

    private TeaCompiler() { }
}
