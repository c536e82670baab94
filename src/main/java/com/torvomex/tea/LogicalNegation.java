/*
 * Unary "!" that maps 0.0 to 1 and every other value, NaN included, to 0.
 */
package com.torvomex.tea;

final class LogicalNegation extends Operator {

    LogicalNegation() {
        super("!", 2, true);
    }

    @Override
    double eval(double operand) {
        return operand == 0.0 ? 1 : 0;
    }
}
