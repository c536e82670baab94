/*
 * Yields 1 when the operands differ, otherwise 0; NaN compared with anything yields 1.
 */
package com.torvomex.tea;

final class NotEqual extends Operator {

	NotEqual() {
		super("!=", 7, false);
	}

	@Override
	double eval(double leftOperand, double rightOperand) {
        return leftOperand != rightOperand ? 1 : 0;
    }
}
