/*
 * Applies >>> to integral doubles as longs, so -8.0 >>> 60 gives 15.0.
 */
package com.torvomex.tea;

final class UnsignedRightShift extends Operator {
    UnsignedRightShift() { super(">>>" , 5, false); }
    @Override double eval(double leftOperand, double rightOperand) {
        long left = (long)leftOperand, right = (long)rightOperand;
        if (left != leftOperand || right != rightOperand) {
            throw new IllegalArgumentException("未对" + leftOperand + "," + rightOperand + "定义>>>操作符");
        }
        // A long shift uses only the low six bits of the count, so a count of 64 shifts by 0.
        return left >>> (int)right;
    }
}
