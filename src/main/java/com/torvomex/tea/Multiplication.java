/*
 * Multiplies two doubles; overflow produces infinity rather than wrapping around.
 */
package com.torvomex.tea;

final class Multiplication extends Operator {

	Multiplication() {
		super("*", 3, false);
	}

	@Override
	double eval(double leftOperand, double rightOperand) {
		return leftOperand * rightOperand;
	}
}
