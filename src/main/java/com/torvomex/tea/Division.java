/*
 * Binary division on doubles, so dividing by zero gives infinity or NaN instead of throwing.
 */
package com.torvomex.tea;

final class Division extends Operator {

    Division() {
        super("/", 3, false);
    }

    double eval(double op1, double op2) {
        return op1 / op2;
    }
}
