/*
 * Uses the operator base only for its symbol; it defines no eval.
 */
package com.torvomex.tea;

/**
 * Closing marker; it is never stacked, so its rank is never compared.
 */
final class ClosedParentheses extends Operator {

	ClosedParentheses() {
		super(")", Integer.MAX_VALUE, false);
	}
}
