/*
 * A script runs through the static execute, which walks the items and recurses into branch and
 * loop bodies; markers travel back up as return values until a loop or the top level consumes
 * them. loadCompiledTeaCode turns source text into a script at load time.
 */
package com.torvomex.tea;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Compiled code: an ordered list of calls, branches, loops and return/break/continue markers. It
 * is shared and never changed while it runs.
 */
public final class CompiledScript {

    private final ArrayList<Object> codes = new ArrayList<Object>();

    void addCompiledCode(Object code) {
        codes.add(code);
    }

    boolean isEmpty() {
        return codes.isEmpty();
    }

    /**
     * Runs the items in order. Returns the Return, Break or Continue marker that stopped the
     * block, or null when it ran to its end.
     */
    static Object execute(TeaProcessor processor, CompiledScript script, Object extra, boolean insideLoop) throws IllegalArgumentException {
        ExpressionParser parser = processor.getExpressionParser();
        for (Object code : script.codes) {
            Object res = null;
            if (code instanceof MethodModel) {
                MethodModel m = (MethodModel) code;
                processor.getMethod(m.name).invoke(m.arguments, parser, processor, extra);
            } else if (code instanceof Branch) {
                Branch branch = (Branch) code;
                int k = 0;
                // Stops at the first condition that is not 0; with two conditions both 0, k
                // becomes 2 and picks the else body if one was added.
                while (k < branch.conditions.size() && parser.eval(branch.conditions.get(k), processor, extra) == 0) {
                    k++;
                }
                // With no else and all conditions 0, k equals branches.size and nothing runs.
                if (k < branch.branches.size()) {
                    res = execute(processor, branch.branches.get(k), extra, insideLoop);
                }
            } else if (code instanceof Loop) {
                Loop loop = (Loop) code;
                while (parser.eval(loop.condition, processor, extra) != 0) {
                    // Continue comes back as a non-null result that is neither Break nor Return,
                    // so it only ends this pass and the condition is checked again.
                    Object r = execute(processor, loop.compiledScript, extra, true);
                    if (r == Break.INSTANCE) {
                        break;
                    } else if (r == Return.INSTANCE) {
                        return r;
                    }
                }
            } else {
                res = code;
            }
            if (res != null) {
                // A Break or Continue reaching a block outside any loop throws; Return always
                // passes up.
                if (!insideLoop && res != Return.INSTANCE) {
                    throw new IllegalArgumentException("break 与 continue 只能用在循环内");
                }
                return res;
            }
        }
        return null;
    }

    /**
     * Reads a .ct asset, which is tea source text in UTF-8, and compiles it. Blank source gives an
     * empty script, never null.
     */
    public static CompiledScript loadCompiledTeaCode(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads to the end of the stream; closing it is left to the caller.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        CompiledScript script = TeaCompiler.compile(new String(out.toByteArray(), StandardCharsets.UTF_8));
        return script == null ? new CompiledScript() : script;
    }
}
