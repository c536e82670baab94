/*
 * Operator for "(" that defines no eval of its own and only inherits Operator's.
 */
package com.torvomex.tea;

final class OpenParentheses extends Operator {

	OpenParentheses() {
		super("(", Integer.MAX_VALUE, false);
	}
}
