/*
 * Holds a resolved method, its raw argument text that ExpressionTree splits at call time, and an
 * optional unary operator applied to the call's result.
 */
package com.torvomex.tea;

final class ParsedMethod {

	final Method method;
	final String arguments;
	final Operator unaryOperator;

	ParsedMethod(Method method, String arguments, Operator unaryOperator) {
		this.method = method;
		this.arguments = arguments;
		this.unaryOperator = unaryOperator;
	}
}
