/*
 * Immutable holder that keeps a condition string together with a compiled script.
 */
package com.torvomex.tea;

final class Loop {

    final String condition;
    final CompiledScript compiledScript;

    Loop(String condition, CompiledScript compiledScript) {
        this.condition = condition;
        this.compiledScript = compiledScript;
    }
}
