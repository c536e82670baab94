/*
 * Yields 1 when the left operand is strictly smaller, otherwise 0; NaN gives 0.
 */
package com.torvomex.tea;

final class LessThan extends Operator {

    LessThan() {
        super("<", 6, false);
    }

    @Override
    double eval(double leftOperand, double rightOperand) {
        return leftOperand < rightOperand ? 1 : 0;
    }
}
