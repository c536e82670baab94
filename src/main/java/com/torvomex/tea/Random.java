/*
 * Script method "random" with three forms chosen by argument count, all drawing from the single
 * java.util.Random that each instance creates. Any other argument count throws
 * IllegalArgumentException, and string arguments are rejected.
 */
package com.torvomex.tea;

public final class Random implements Method {

    private java.util.Random random;

    Random() {
        this.random = new java.util.Random();
    }

    @Override
    public String getName() {
        return "random";
    }

    @Override
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
        switch (arguments.length) {
            case 0: {
                // With no arguments, the result is a whole number from 0 to Integer.MAX_VALUE - 1.
                return random.nextInt(Integer.MAX_VALUE);
            }
            case 1: {
                if (arguments[0].isString) {
                    throw new IllegalArgumentException("random(double n)方法参数类型不正确");
                } else {
                    double n = arguments[0].getDoubleValue(expressionParser, processor, extra);
                    // One argument n acts as a percent chance: the result is 1 when a draw below
                    // 100 is under |n|. So n = 30 gives 1 about 30% of the time, and a negative n
                    // gives 0.
                    return n >= 0 && Math.abs(random.nextInt()) % 100 < Math.abs(n) ? 1 : 0;
                }
            }
            case 2: {
                if (arguments[0].isString || arguments[1].isString) {
                    throw new IllegalArgumentException("random(double min,double max)方法参数类型不正确");
                } else {
                    long min = (long) arguments[0].getDoubleValue(expressionParser, processor, extra);
                    long max = (long) arguments[1].getDoubleValue(expressionParser, processor, extra);
                    // Both bounds are truncated to long, and the result counts down from max: with
                    // min 1 and max 6, 6 - (draw % 6) falls in 1..6.
                    return max - Math.abs(random.nextInt()) % (max - min + 1);
                }
            }
            default:
                throw new IllegalArgumentException("random()方法参数数量不正确");
        }
    }
}
