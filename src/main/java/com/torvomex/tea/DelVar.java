/*
 * Implements the script method delVar, which takes exactly one string argument and asks the
 * processor to remove the variable of that name, returning 0.
 */
package com.torvomex.tea;

public final class DelVar implements Method {

    @Override
    public String getName() {
        return "delVar";
    }

    @Override
    public double invoke(Argument[] args, ExpressionParser parser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (args.length != 1) {
            throw new IllegalArgumentException("delVar(String name)方法参数数量不正确");
        }
        if (!args[0].isString) {
            throw new IllegalArgumentException("delVar(String name)方法参数类型不正确");
        }
        processor.removeVaraible(args[0].value);
        // Every method must yield a double, so 0 is returned here as a value with no meaning.
        return 0;
    }


}
