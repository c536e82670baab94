/*
 * Callers loop on hasMoreTokens and nextToken; offset marks where the next token starts.
 */
package com.torvomex.tea;

/**
 * Splits the argument text of a call at the commas that stand outside parentheses and quotes.
 */
final class ArgumentTokenizer {

    private final String text;
    private int offset;

    ArgumentTokenizer(String text) {
        this.text = text;
    }

    boolean hasMoreTokens() {
        // Uses <= so empty text still yields one empty token, and a trailing comma yields an empty
        // last token.
        return offset <= text.length();
    }

    String nextToken() {
        int depth = 0;
        boolean inQuote = false;
        char lc = 0;
        int start = offset;
        for (int i = start, len = text.length(); i < len; i++) {
            char c = text.charAt(i);
            // A quote preceded by a backslash does not toggle quoting.
            if (c == '"' && lc != '\\') {
                inQuote = !inQuote;
            } else if (!inQuote) {
                if (c == '(') {
                    depth++;
                } else if (c == ')') {
                    depth--;
                } else if (c == ',' && depth == 0) {
                    offset = i + 1;
                    return text.substring(start, i);
                }
            }
            lc = c;
        }
        // Moving past the end makes hasMoreTokens false after the last token.
        offset = text.length() + 1;
        return text.substring(start);
    }
}
