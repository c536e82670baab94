/*
 * Exercises the script language. TeaCompiler turns source into a compiled script, TeaProcessor
 * executes it and holds named variables that outlive a single execute, and registered Method
 * objects add callable functions. The last test loads .ct files through libGDX's AssetManager
 * using ScriptLoader.
 */
package com.torvomex.tea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.jalnetor.myclass.ScriptLoader;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class TeaScriptTest {

    /**
     * Variables stay on the processor between calls, so a run can read what an earlier run left
     * unless the script clears it.
     */
    private static double run(TeaProcessor t, String source, String result) {
        t.execute(TeaCompiler.compile(source), null);
        return t.getVariableDoubleValue(result);
    }

    @Test
    public void compilesAndRunsControlFlowAndOperators() {
        TeaProcessor t = new TeaProcessor();
        String src = "// sum of odd numbers below 8\n"
                + "putVar(\"i\", 0); putVar(\"s\", 0);\n"
                + "while (1) { putVar(\"i\", [i] + 1); if ([i] % 2 == 0) { continue; } if ([i] > 7) { break; } putVar(\"s\", [s] + [i]); }\n"
                + "if ([s] == 1) { putVar(\"r\", 1); } else if ([s] == 16) { putVar(\"r\", 2); } else { putVar(\"r\", 3); }\n"
                + "putVar(\"p\", 1 + 2 * 3 - -(4 - 6) / 2 | 8 & 12 ^ 1);\n"
                + "putVar(\"m\", max(1, abs(min(-5, 2))) + (defined(\"s\") && !defined(\"zz\")));\n"
                + "delVar(\"i\"); return; putVar(\"after\", 1);";
        // The loop adds the odd values 1, 3, 5 and 7 to s, skips 8 through continue and breaks at
        // 9, giving 16, so the if-chain sets r to 2.
        assertEquals(16, run(t, src, "s"), 0);
        assertEquals(2, t.getVariableDoubleValue("r"), 0);
        // Operators follow Java precedence: -(4-6)/2 is 1, so the left side is 6; & binds before
        // ^, so 8&12^1 is 9; and 6|9 is 15.
        assertEquals((1 + 2 * 3 - 1) | (8 & 12 ^ 1), t.getVariableDoubleValue("p"), 0);
        // min gives -5, abs gives 5, max gives 5, and the true && adds 1, because a condition
        // counts as 1.
        assertEquals(6, t.getVariableDoubleValue("m"), 0);
        assertFalse(t.definedVariable("i"));
        // return stops the script before the last putVar.
        assertFalse(t.definedVariable("after"));
        assertEquals(0, run(t, "clearVars(); putVar(\"n\", defined(\"s\"));", "n"), 0);
        // Subtraction and division group from the left: 10-2-3 is 5 and 8/4/2 is 1.
        assertEquals(5, run(t, "putVar(\"x\", 10-2-3);", "x"), 0);
        assertEquals(1, run(t, "putVar(\"x\", 8/4/2);", "x"), 0);
        assertEquals(1, run(t, "/* one *//* two */putVar(\"x\", 1);", "x"), 0);
        assertEquals(1, new ExpressionParser().eval(" -1 + 2", null), 0);
    }

    @Test
    public void syntaxErrorsNameTheirLine() {
        // Each snippet's fault is on its second line, in a form the first test never uses:
        // assignment without putVar, an if without braces, a break outside a loop, and two values
        // with no operator between them.
        for (String bad : new String[] {"log(1);\nx = 3;", "log(1);\nif (1) log(2);", "log(1);\nbreak;",
                "log(1);\nlog(max(1,2) 3 + 4);"}) {
            try {
                TeaCompiler.compile(bad);
                fail(bad);
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("行 2"));
            }
        }
        try {
            // An unknown method compiles and fails only when executed, and its name appears in the
            // message.
            new TeaProcessor().execute(TeaCompiler.compile("nothing(1);"), null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("nothing"));
        }
        try {
            // Bad hex digits throw when the call runs; 0x1F below gives 31.
            new TeaProcessor().execute(TeaCompiler.compile("log(parseHexString(\"0xZZ\"));"), null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(31, run(new TeaProcessor(), "putVar(\"h\", parseHexString(\"0x1F\"));", "h"), 0);
    }

    @Test
    public void registeredMethodGetsArgumentsAndExtra() {
        TeaProcessor t = new TeaProcessor();
        StringBuilder seen = new StringBuilder();
        t.putMethod(new Method() {
            public String getName() { return "drop"; }
            public double invoke(Argument[] a, ExpressionParser p, TeaProcessor pr, Object extra) {
                // a[0].value is the literal's raw text, while getDoubleValue evaluates the
                // argument, so [n] * 2 gives 4.0; extra is whatever execute was given.
                seen.append(a[0].value).append(a[1].getDoubleValue(p, pr, extra)).append(extra);
                return 7;
            }
        });
        Object extra = "@rock";
        t.putVariable("n", 2);
        // The comma inside "x, y" stays in the string, and drop's 7 plus 1 sets r to 8.
        t.execute(TeaCompiler.compile("drop(\"mutou\", [n] * 2); putVar(\"r\", drop(\"x, y\", 1) + 1);"), extra);
        assertEquals("mutou4.0@rockx, y1.0@rock", seen.toString());
        assertEquals(8, t.getVariableDoubleValue("r"), 0);
    }

    @Test
    public void scriptAssetLoadsThroughAssetManager() throws Exception {
        File dir = Files.createTempDirectory("ct").toFile();
        Files.write(new File(dir, "a.ct").toPath(), "putVar(\"loaded\", 3);".getBytes("UTF-8"));
        Files.write(new File(dir, "blank.ct").toPath(), "// off\n".getBytes("UTF-8"));
        // Both the manager and ScriptLoader resolve names inside the temp directory.
        AssetManager manager = new AssetManager(name -> new FileHandle(new File(dir, name)));
        manager.setLoader(CompiledScript.class, new ScriptLoader(name -> new FileHandle(new File(dir, name))));
        manager.load("a.ct", CompiledScript.class);
        manager.load("blank.ct", CompiledScript.class);
        manager.finishLoading();
        TeaProcessor t = new TeaProcessor();
        // A file holding only a comment compiles to a script that runs and does nothing.
        t.execute(manager.get("blank.ct", CompiledScript.class), null);
        t.execute(manager.get("a.ct", CompiledScript.class), null);
        assertEquals(3, t.getVariableDoubleValue("loaded"), 0);
    }
}
