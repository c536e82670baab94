/*
 * Script method "putVar" that stores a numeric value under a name through the processor's
 * putVariable and returns 0.
 */
package com.torvomex.tea;

/**
 * 向脚本添加新的变量
 */
public final class PutVar implements Method {


    @Override
    public String getName() {
        return "putVar";
    }

    @Override
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (arguments.length != 2) {
            throw new IllegalArgumentException("putVar(String name,double value)方法参数数量不正确");
        } else if (!arguments[0].isString || arguments[1].isString) {
            throw new IllegalArgumentException("putVar(String name,double value)方法参数类型不正确");
        } else {
            processor.putVariable(arguments[0].value, arguments[1].getDoubleValue(expressionParser, processor, extra));
            return 0.0d;
        }
    }
}
