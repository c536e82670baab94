/*
 * The key never changes the result of either method, and the private constructor keeps the class
 * static-only.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.pp;

/**
 * Lookup of the strings this library keeps hidden. Its hidden table is not part of this source,
 * so each text is handed back as it is given.
 */
public final class StringLookup {

    private StringLookup() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String resolve(String text, String key) {
        return text;
    }
}
