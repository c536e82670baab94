/*
 * Script method abs: takes one numeric argument, evaluates its expression and returns the absolute
 * value; a wrong count or a quoted string throws IllegalArgumentException.
 */
package com.torvomex.tea;

public final class Abs implements Method {

    @Override
    public String getName() {
        return "abs";
    }

    @Override
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (arguments.length != 1) {
            throw new IllegalArgumentException("abs(double a)方法参数数量不正确");
        } else if (arguments[0].isString) {
            throw new IllegalArgumentException("abs(double a)方法参数类型不正确");
        } else {
            return Math.abs(arguments[0].getDoubleValue(expressionParser, processor, extra));
        }
    }
}
