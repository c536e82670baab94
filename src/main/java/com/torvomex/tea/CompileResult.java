/*
 * Immutable: all three fields are final and set once, so a result can be passed on without
 * copying.
 */
package com.torvomex.tea;

/**
 * What one compile pass gives back: the script, where it stopped and the line it reached.
 */
final class CompileResult {

    final CompiledScript compiledScript;
    final int offset;
    final int line;

    CompileResult(CompiledScript compiledScript, int offset, int line) {
        this.compiledScript = compiledScript;
        this.offset = offset;
        this.line = line;
    }
}
