/*
 * Immutable pairing of a method name with its argument array; the array reference is stored as
 * given.
 */
package com.torvomex.tea;

final class MethodModel {

    final String name;
    final Argument[] arguments;

    MethodModel(String name, Argument[] arguments) {
        this.arguments = arguments;
        this.name = name;
    }
}
