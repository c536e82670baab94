/*
 * Both operands must be whole numbers: the cast to long must round-trip or the method throws. The
 * sign is kept, so -8 >> 1 gives -4, and only the low six bits of the count are used.
 */
package com.torvomex.tea;

final class SignedRightShift extends Operator {

	SignedRightShift() {
		super(">>", 5, false);
	}

	@Override
	double eval(double leftOperand, double rightOperand) {
		long left = (long) leftOperand;
		long right = (long) rightOperand;

		if (left != leftOperand || right != rightOperand) {
			throw new IllegalArgumentException("未对" + leftOperand + "," + rightOperand + "定义>>操作符");
		}

		return left >> (int) right;
	}
}
