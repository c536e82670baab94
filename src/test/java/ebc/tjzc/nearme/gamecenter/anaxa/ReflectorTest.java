package ebc.tjzc.nearme.gamecenter.anaxa;

import static org.junit.Assert.assertEquals;

import ebc.tjzc.nearme.gamecenter.anaxa.ya.hw.Reflector;
import org.junit.Test;

public class ReflectorTest {

    public static class Sample {
        private int count = 2;

        public String greet(String name) {
            return name + count;
        }
    }

    @Test
    public void wrapsCreatesCallsAndSetsFields() {
        Reflector created = Reflector.onClass(Sample.class.getName()).create();
        assertEquals("a2", created.call("greet", "a").get());
        created.set("count", 5);
        assertEquals("b5", Reflector.wrapObject(created.get()).call("greet", "b").get());
        assertEquals(5, ((Sample) created.get()).count);
    }
}
