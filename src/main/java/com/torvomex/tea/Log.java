/*
 * Script method "log" that prints its single argument to standard output after a "Tea:log：" prefix
 * and always returns 0.
 */
package com.torvomex.tea;

/**
 * 在控制台打印字符串
 */
public final class Log implements Method {
    @Override
    public String getName() {
        return "log";
    }

    @Override
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (arguments.length != 1) {
            throw new IllegalArgumentException("log(String str)方法参数数量不正确");
        } else {
            // A string argument prints as raw text; any other argument is evaluated to a double
            // first, so 2 prints as 2.0.
            if (arguments[0].isString) {
                System.out.println("Tea:log： " + arguments[0].value);
            } else {
                System.out.println("Tea:log： " + Double.toString(arguments[0].getDoubleValue(expressionParser, processor, extra)));
            }
        }
        return 0.0d;
    }
}
