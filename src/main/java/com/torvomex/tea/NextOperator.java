/*
 * Immutable holder that pairs an operator with an integer offset.
 */
package com.torvomex.tea;

final class NextOperator {

	final Operator operator;
	final int offset;

	NextOperator(Operator operator, int offset) {
		this.operator = operator;
		this.offset = offset;
	}
}
