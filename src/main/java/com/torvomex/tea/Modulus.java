/*
 * Floating-point remainder: the sign follows the left operand, so -7 % 3 gives -1, and a zero
 * divisor gives NaN.
 */
package com.torvomex.tea;

final class Modulus extends Operator {

	Modulus() {
		super("%", 3, false);
	}

	@Override
	double eval(double leftOperand, double rightOperand) {
		return leftOperand % rightOperand;
	}
}
