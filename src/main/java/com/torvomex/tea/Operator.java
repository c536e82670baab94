/*
 * Subclasses override the eval they support; a binary operator overrides only the two-operand
 * form, leaving the one-operand form to throw. Precedence 4 for + and 8 to 10 for the bitwise
 * operators means + binds tighter.
 */
package com.torvomex.tea;

/**
 * Base of every operator: its symbol, its precedence (a lower number binds tighter) and whether it
 * may also stand before a single operand. An eval the operator does not define throws.
 */
abstract class Operator {

    final String symbol;
    final int precedence;
    final boolean isUnary;

    Operator(String symbol, int precedence, boolean isUnary) {
        this.symbol = symbol;
        this.precedence = precedence;
        this.isUnary = isUnary;
    }

    double eval(double leftOperand, double rightOperand) {
        throw new IllegalArgumentException("未对两个操作数定义" + symbol + "操作符");
    }

    double eval(double operand) {
        throw new IllegalArgumentException("未对一个操作数定义" + symbol + "操作符");
    }
}
