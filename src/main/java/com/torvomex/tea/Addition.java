/*
 * Binary plus at precedence 4; it is not marked unary.
 */
package com.torvomex.tea;

final class Addition extends Operator {

	Addition() {
		super("+", 4, false);
	}

	@Override
	double eval(double leftOperand, double rightOperand) {
		return leftOperand + rightOperand;
	}
}
