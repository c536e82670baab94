/*
 * A single shared instance, so execute compares it with ==.
 */
package com.torvomex.tea;

/**
 * Break marker inside a loop body
 */
final class Break {
    static final Break INSTANCE = new Break();

    private Break() {
    }
}
