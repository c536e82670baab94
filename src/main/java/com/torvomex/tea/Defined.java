/*
 * Looks the name up through the expression parser rather than the processor, and never evaluates
 * the argument.
 */
package com.torvomex.tea;

/**
 * Script method defined: 1 when the variable named by its one string argument exists, else 0.
 */
public final class Defined implements Method {

    @Override
    public String getName() {
        return "defined";
    }

    @Override
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (arguments.length != 1) {
            throw new IllegalArgumentException("defined(String name)方法参数数量不正确");
        }
        // A bare name without quotes is an expression argument and is rejected here: defined("hp")
        // is valid, defined(hp) throws.
        if (!arguments[0].isString) {
            throw new IllegalArgumentException("defined(String name)方法参数类型不正确");
        }
        return expressionParser.definedVariable(arguments[0].value) ? 1 : 0;
    }
}
