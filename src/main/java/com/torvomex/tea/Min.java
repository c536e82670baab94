/*
 * Script method "min" that returns the smaller of exactly two numeric arguments, rejecting a wrong
 * count or any string argument with IllegalArgumentException.
 */
package com.torvomex.tea;

public final class Min implements Method {
    
    @Override
    public String getName() {
        return "min";
    }
    
    @Override
    public double invoke(Argument[] arguments, ExpressionParser expressionParser, TeaProcessor processor, Object extra) throws IllegalArgumentException {
		if (arguments.length != 2) {
			throw new IllegalArgumentException("min(double a,double b)方法参数不正确");
		} else if (arguments[0].isString || arguments[1].isString) {
			throw new IllegalArgumentException("min(double a,double b)方法参数类型不正确");
		} else {
			// Math.min yields NaN if either value is NaN, and treats -0.0 as smaller than 0.0.
			return Math.min(arguments[0].getDoubleValue(expressionParser, processor,extra), arguments[1].getDoubleValue(expressionParser, processor,extra));
		}
	}
}
