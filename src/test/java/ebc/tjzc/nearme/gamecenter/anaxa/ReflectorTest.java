/*
 * Checks Reflector: onClass(name).create() builds an instance through the no-argument constructor,
 * call and callSignature invoke methods by name, set writes a private field, and get returns the
 * wrapped object.
 */
package ebc.tjzc.nearme.gamecenter.anaxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ebc.tjzc.nearme.gamecenter.anaxa.ya.hw.ReflectionException;
import ebc.tjzc.nearme.gamecenter.anaxa.ya.hw.Reflector;
import org.junit.Test;

public class ReflectorTest {

    public static class Sample {
        private int count = 2;

        public String greet(String name) {
            return name + count;
        }

        public int twice() {
            return count * 2;
        }
    }

    static class Hidden {
        private Hidden() {
        }
    }

    static class Counted {
        Counted(int count) {
        }
    }

    @Test
    public void wrapsCreatesCallsAndSetsFields() {
        Reflector created = Reflector.onClass(Sample.class.getName()).create();
        assertEquals("a2", created.call("greet", "a").get());
        created.set("count", 5);
        assertEquals("b5", Reflector.wrapObject(created.get()).call("greet", "b").get());
        assertEquals(5, ((Sample) created.get()).count);
        assertEquals(10, (int) created.callSignature("twice()").get());
        // A private constructor does not stop create.
        assertEquals(Hidden.class, Reflector.onClass(Hidden.class.getName()).create().get().getClass());
        try {
            // Counted has only an int constructor, so create with no arguments throws
            // ReflectionException.
            Reflector.onClass(Counted.class.getName()).create();
            fail();
        } catch (ReflectionException expected) {
        }
    }
}
