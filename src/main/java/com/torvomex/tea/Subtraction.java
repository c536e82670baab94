/*
 * Binary form subtracts the right operand from the left; the unary form negates a single operand,
 * so 5 becomes -5.
 */
package com.torvomex.tea;

final class Subtraction extends Operator {

	Subtraction() {
		super("-", 4, true);
	}

	@Override
	double eval(double leftOperand, double rightOperand) {
		return leftOperand - rightOperand;
	}

	@Override
	double eval(double operand) {
		return -operand;
	}
}
