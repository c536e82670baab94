/*
 * Builds seven public string-to-string maps during class initialization, each filled by the static
 * block right after its field, with every key and value produced by StringLookup.decode. A single
 * static method compares two further decoded strings without regard to case. All state is static
 * and is set up once when the class is first initialized, so the first access to any map field
 * runs all seven blocks in source order before that value is seen.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.pp.pp.ya;

import ebc.tjzc.nearme.gamecenter.anaxa.ya.pp.StringLookup;
import ebc.tjzc.nearme.gamecenter.anaxa.ya.yl.CodeMarker;
import java.util.HashMap;
import java.util.Map;

@CodeMarker
public class LookupTable {
    /**
     * Public and mutable: callers can read or change entries, and those changes are visible to
     * every other user of the class.
     */
    public static final Map<String, String> firstMap = new HashMap<>();
    static {
        // Each put decodes its key and value anew; if two decoded keys are equal, the later put
        // overwrites the earlier one, so four puts here give at most four entries.
        firstMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        firstMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        firstMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        firstMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }
    /**
     * Initialized only after firstMap's block has finished, because static fields and blocks run
     * in textual order; the same pattern repeats for each later map.
     */
    public static final Map<String, String> secondMap = new HashMap<>();
    static {
        secondMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        secondMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        secondMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        secondMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        secondMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }
    public static final Map<String, String> thirdMap = new HashMap<>();
    static {
        thirdMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        thirdMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        thirdMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        thirdMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        thirdMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        thirdMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }
    public static final Map<String, String> fourthMap = new HashMap<>();
    static {
        fourthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fourthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fourthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fourthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fourthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fourthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }
    public static final Map<String, String> fifthMap = new HashMap<>();
    static {
        fifthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fifthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fifthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fifthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fifthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        fifthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }
    public static final Map<String, String> sixthMap = new HashMap<>();
    static {
        // Seven puts give at most seven entries, the largest count among these maps, shared with
        // seventhMap.
        sixthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        sixthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        sixthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        sixthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        sixthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        sixthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        sixthMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }
    public static final Map<String, String> seventhMap = new HashMap<>();
    static {
        seventhMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        seventhMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        seventhMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        seventhMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        seventhMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        seventhMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        seventhMap.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }


    // Compares two decoded values, ignoring case.
    public final static boolean matches() {
        // Both strings are decoded on every call rather than cached; a null from the first decode
        // would throw NullPointerException, while a null from the second just yields false.
        return StringLookup.decode("", "").equalsIgnoreCase(StringLookup.decode("", ""));
    }



}
