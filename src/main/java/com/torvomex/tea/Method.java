/*
 * Contract for script-callable functions: a name, and an invoke that receives parsed arguments
 * plus parser, processor and extra context and returns a double.
 */
package com.torvomex.tea;

/**
 * 脚本所使用到的方法
 */
public interface Method {

    public String getName();

    /**
     * @param arguments 方法的参数
     */
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra);
}
