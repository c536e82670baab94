/*
 * Parses the text engine data block of a PSD text layer into nested Maps, Lists, Strings, Doubles
 * and Booleans. The block uses a PostScript-like syntax: << >> dictionaries, /Name keys,
 * parenthesised UTF-16 strings, [ ] arrays and bare numbers or booleans. The constructor reads a
 * length prefix and hands the rest to readMap, which recurses through readValue for nested values.
 * All reading goes through readByte, which together with putBack gives a one-byte pushback so that
 * whitespace skipping and look-ahead can return a byte to the stream. While parsing, the
 * EngineDict entry is also mined for the text, font size and fill color.
 */
package library.psd.parser.object;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.psd.parser.PsdInputStream;

public class PsdTextData extends PsdObject {
    public static final String TAG = "EngineData";
    private final Map<String, Object> properties;

    /**
     * One-byte pushback: cachedByte holds the last byte read (-1 before any read), and
     * useCachedByte makes the next readByte return it instead of reading from the stream.
     */
    private boolean useCachedByte;
    private int cachedByte = -1;

    /**
     * Set only when an EngineDict key is parsed, so it stays null otherwise; a later EngineDict
     * key replaces an earlier one.
     */
    private EngineDict engineDict;

    public PsdTextData(PsdInputStream in) throws IOException {
        int size = in.readInt(); // section size
        int startPos = in.getPos();

        properties = readMap(in);

        // Checks, only when assertions are enabled, that parsing consumed exactly the declared
        // size.
        assert startPos + size == in.getPos();
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Parses one dictionary whose opening has not yet been consumed. Returns null instead when the
     * next non-whitespace byte is ']', which lets array parsing detect the end of a list of
     * dictionaries.
     */
    private Map<String, Object> readMap(PsdInputStream in) throws IOException {
        skipWhitespaces(in);

        byte b = readByte(in);
        char ch = (char) b;
        if (ch == ']') {
            return null; // reached end of the list
        } else {
            // Dictionaries open with two '<' bytes; the first was just read, and this consumes the
            // second.
            if (ch == '<') {
                skipString(in, "<");
            }
        }


        HashMap<String, Object> value = new HashMap<String, Object>();

        Map<String, Object> editorMap = null;
        while (true) {

            skipWhitespaces(in);

            b = readByte(in);
            ch = (char) b;
            // '>>' closes the dictionary; the second '>' is consumed so the caller resumes after
            // it.
            if (ch == '>') {
                skipString(in, ">");
                return value;
            }

            assert ch == '/' : "unknown char: " + ch + ", byte: " + b;

            String name = readName(in);

            // EngineDict is parsed as a nested map like any other key, but its entries are also
            // copied into engineDict.
            if (name.equals("EngineDict")) {
                engineDict = new EngineDict();
                editorMap = readMap(in);
                // Missing keys or unexpected types throw here and are ignored, leaving text null.
                try {
                    Map<String, Object> Editor = (Map<String, Object>) editorMap.get("Editor");
                    engineDict.text = (String) Editor.get("Text");
                    // Drops a single trailing newline, so "Hi\n" becomes "Hi"; an empty text
                    // throws on charAt and is kept as the empty string.
                    if (engineDict.text.charAt(engineDict.text.length() - 1) == '\n') {
                        engineDict.text = engineDict.text.substring(0, engineDict.text.length() - 1);
                    }
                } catch (Exception e) {
                }

                try {
                    // Reads the style of the first run only: StyleRun, RunArray[0], StyleSheet,
                    // StyleSheetData. FillColor values are taken in a, r, g, b order. If any step
                    // fails, the fields set before it keep their values and the rest stay zero.
                    Map<String, Object> StyleSheetData = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((List<Object>) ((Map<String, Object>) editorMap.get("StyleRun")).get("RunArray")).get(0)).get("StyleSheet")).get("StyleSheetData");
                    engineDict.fontSize = ((Double) StyleSheetData.get("FontSize")).intValue();
                    List<Object> Values = (List<Object>) ((Map<String, Object>) StyleSheetData.get("FillColor")).get("Values");
                    engineDict.a = ((Double) Values.get(0)).floatValue();
                    engineDict.r = ((Double) Values.get(1)).floatValue();
                    engineDict.g = ((Double) Values.get(2)).floatValue();
                    engineDict.b = ((Double) Values.get(3)).floatValue();
                } catch (Exception e) {
                }

                value.put(name, editorMap);
                // Skips the generic value parsing below, because the map has already been
                // consumed.
                continue;
            }


            skipWhitespaces(in);

            // Peeks without consuming, so that readMap sees the '<' itself.
            byte lookAhead = lookForwardByte(in);
            ch = (char) lookAhead;

            if (ch == '<') {
                Map<String, Object> propMap = readMap(in);
                value.put(name, propMap);

            } else {
                Object propValue = readValue(in);
                value.put(name, propValue);
            }
        }

    }

    /**
     * Collects the bytes after the '/' up to a space or newline, which is consumed and not
     * included; for example "/FontSize 12" yields "FontSize".
     */
    private String readName(PsdInputStream in) throws IOException {
        String nameBuffer = "";
        while (true) {
            final byte b = readByte(in);
            final char ch = (char) b;

            if (ch == ' ' || ch == '\n') {
                break;
            }

            nameBuffer = nameBuffer + ch;
        }

        return nameBuffer;
    }

    /**
     * Parses a string, an array or a bare value at the current position, and returns null on ']'
     * to signal the end of an array.
     */
    private Object readValue(PsdInputStream in) throws IOException {
        byte b;
        char ch;

        b = readByte(in);
        ch = (char) b;

        if (ch == ']') {
            return null;
        }

        if (ch == '(') {
            String string = "";

            // The string starts with the UTF-16 byte order mark 0xFEFF. readShort also clears the
            // pushback state, since these two bytes bypass readByte.
            final int stringSignature = readShort(in) & 0xFFFF;
            assert stringSignature == 0xFEFF;

            while (true) {
                byte bHigh = readByte(in);
                ch = (char) bHigh;

                // The end is tested on the high byte only, so a closing ')' ends the string before
                // any low byte is read.
                if (ch == ')') {
                    break;
                }

                byte bLow = readByte(in);

                // A backslash escapes the following byte, which is taken literally: 0x00, then
                // '\\', then ')' decodes to ')'.
                if ((char) bLow == '\\') {
                    bLow = readByte(in);
                }

                // A carriage return (high byte 0) is stored as '\n'.
                if (bHigh == 0 && (char) bLow == '\r') {
                    string += '\n';
                } else {
                    // The two bytes form one big-endian UTF-16 unit; for example 0x00 0x41 gives
                    // 'A'.
                    string += (char) (((bHigh & 0xFF) << 8) | (bLow & 0xFF));
                }
            }

            return string;
        } else if (ch == '[') {
            List<Object> values = new ArrayList<Object>();
            // Consumes one more byte after '[' before looking for elements.
            readByte(in);

            while (true) {

                skipWhitespaces(in);

                b = lookForwardByte(in);
                ch = (char) b;
                if (ch == '<') {
                    Map<String, Object> map = readMap(in);
                    if (map != null) {
                        values.add(map);
                    } else {
                        break;
                    }
                } else {
                    Object obj = readValue(in);

                    if (obj != null) {
                        values.add(obj);
                    } else {
                        break;
                    }
                }
            }

            return values;
        } else {
            String value = "";

            // Collects the already-read first byte and the following bytes up to a space or
            // newline; "12.5 " becomes Double 12.5 and "true\n" becomes Boolean true.
            do {
                value += ch;

                b = readByte(in);
                ch = (char) b;
            } while (ch != '\n' && ch != ' ');

            if (value.equals("true") || value.equals("false")) {
                return Boolean.valueOf(value);
            }

            // Any other token throws NumberFormatException.
            return Double.valueOf(value);
        }
    }

    /**
     * Stops at the first byte that is not a space, newline or tab, and pushes it back so the next
     * read returns it.
     */
    private void skipWhitespaces(PsdInputStream in) throws IOException {
        byte b;
        do {
            b = readByte(in);
        } while (b == ' ' || b == '\n' || b == '\t');

        putBack();
    }

    private void skipString(PsdInputStream in, String s) throws IOException {
        for (int i = 0; i < s.length(); ++i) {
            byte b = readByte(in);
            char ch = (char) b;
            assert ch == s.charAt(i) : "char " + ch + " mustBe " + s.charAt(i);
        }
    }

    @Override
    public String toString() {
        return properties.toString();
    }

    /**
     * Returns the pushed-back byte once if putBack was called; otherwise it reads a new byte and
     * remembers it for a later putBack.
     */
    private byte readByte(PsdInputStream in) throws IOException {
        final byte result;

        if (useCachedByte) {
            assert cachedByte != -1;

            useCachedByte = false;
            result = (byte) cachedByte;
        } else {
            cachedByte = in.read();
            result = (byte) cachedByte;
        }

        return result;
    }

    private short readShort(PsdInputStream in) throws IOException {
        cachedByte = -1;
        useCachedByte = false;

        return in.readShort();
    }

    /**
     * Only one byte can be pushed back, and only after a readByte; the asserts catch a second
     * putBack or one made with nothing read.
     */
    private void putBack() {
        assert cachedByte != -1;
        assert !useCachedByte;

        useCachedByte = true;
    }

    private byte lookForwardByte(PsdInputStream in) throws IOException {
        final byte result = readByte(in);
        putBack();
        return result;
    }

    public EngineDict getEngineDict() {
        return engineDict;
    }

    /**
     * Each field keeps its Java default (null text, zero numbers) when its value is not found.
     */
    public static class EngineDict {
        public String text;
        public float a, r, g, b;
        public int fontSize;
    }
}
