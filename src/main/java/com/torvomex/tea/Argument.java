/*
 * Holds one raw argument; a string argument is unquoted once here, while an expression argument is
 * evaluated anew on each getDoubleValue call.
 */
package com.torvomex.tea;

/**
 * One call argument: a quoted string (value is the text between the quotes) or an expression
 * (value is its text, evaluated on demand).
 */
public final class Argument {

    public final boolean isString;
    public final String value;

    Argument(String rawText) {
        isString = ExpressionParser.isString(rawText);
        // Example: "say \"hi\"" with its quotes becomes say "hi"; only escaped quotes are
        // unescaped.
        value = isString ? rawText.substring(1, rawText.length() - 1).replace("\\\"", "\"") : rawText;
    }

    public double getDoubleValue(ExpressionParser parser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (isString) {
            throw new IllegalArgumentException("字符串参数 " + value + " 不能作为数字");
        }
        return parser.eval(value, processor, extra);
    }
}
