/*
 * Operator-stack entry pairing an operator or parenthesis with the unary prefix written before it,
 * or null.
 */
package com.torvomex.tea;

final class ExpressionOperator {

    final Operator operator;
    final Operator unaryOperator;

    ExpressionOperator(final Operator operator, final Operator unaryOperator) {
        this.operator = operator;
        this.unaryOperator = unaryOperator;
    }
}
