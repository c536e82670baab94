/*
 * Bitwise AND at precedence 8 on whole numbers held as doubles.
 */
package com.torvomex.tea;

final class BitwiseAnd extends Operator {

	BitwiseAnd() {
		super("&", 8, false);
	}

	/**
	 * Only whole-number operands are allowed.
	 */
	@Override
	double eval(double leftOperand, double rightOperand) {
		long left = (long) leftOperand;
		long right = (long) rightOperand;

		// Example: 6 & 3 gives 2, while 2.5 & 1 throws, since 2.5 truncates to 2.
		if (left != leftOperand || right != rightOperand) {
			throw new IllegalArgumentException("未对" + leftOperand + "," + rightOperand + "定义&操作符");
		}

		return left & right;
	}
}
