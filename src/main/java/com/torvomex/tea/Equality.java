/*
 * Yields 1 when both doubles are exactly equal and 0 otherwise; NaN is never equal to anything.
 */
package com.torvomex.tea;

final class Equality extends Operator {

    Equality() {
        super("==", 7, false);
    }

    double eval(double op1, double op2) {
        return op1 == op2 ? 1 : 0;
    }
}
