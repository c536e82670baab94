/*
 * Yields 1 unless either operand is exactly 0.0. Both sides are evaluated beforehand, so nothing
 * short-circuits.
 */
package com.torvomex.tea;

final class LogicalAnd extends Operator {

    LogicalAnd() {
        super("&&", 11, false);
    }

    @Override
    double eval(double leftOperand, double rightOperand) {
        return (leftOperand == 0.0 || rightOperand == 0.0) ? 0 : 1;
    }
}
