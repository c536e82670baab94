/*
 * Script method with no arguments returning the wall-clock time in milliseconds as a double, which
 * holds it exactly; any argument throws.
 */
package com.torvomex.tea;

public final class CurrentTimeMillis implements Method {

    @Override
    public String getName() {
        return "currentTimeMillis";
    }

    @Override
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (arguments.length != 0) {
            throw new IllegalArgumentException("currentTimeMillis()方法参数数量不正确");
        }
        return System.currentTimeMillis();
    }
}
