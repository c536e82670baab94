/*
 * Single shared instance; execute treats it as ending the current loop iteration.
 */
package com.torvomex.tea;

/**
 * Continue marker inside a loop body
 */
final class Continue {
    static final Continue INSTANCE = new Continue();

    private Continue() {
    }
}
