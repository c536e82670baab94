/*
 * Pairs an operand's trimmed source text with the unary prefix written before it, or null.
 */
package com.torvomex.tea;

final class ExpressionOperand {

    final String value;
    final Operator unaryOperator;

    ExpressionOperand(String value, Operator unaryOperator) {
        this.value = value;
        this.unaryOperator = unaryOperator;
    }
}
