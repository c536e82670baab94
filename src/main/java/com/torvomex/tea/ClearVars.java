/*
 * Takes no arguments, and any argument throws before anything is cleared, so a failed call leaves
 * the variables intact; the work is done by processor.clearVariables.
 */
package com.torvomex.tea;

/**
 * Script method clearVars: removes every variable and evaluates to 0.
 */
public final class ClearVars implements Method {

    @Override
    public String getName() {
        return "clearVars";
    }

    @Override
    public double invoke(Argument[] args, ExpressionParser parser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        if (args.length != 0) {
            throw new IllegalArgumentException("clearVars()方法参数数量不正确");
        }
        processor.clearVariables();
        return 0;
    }
}
