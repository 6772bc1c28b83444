package com.calroria.utv.utils;

import android.text.TextUtils;

public class WordUtils {

    /**
     * <p>Capitalizes all the whitespace separated words in a String.
     * Only the first letter of each word is changed.</p>
     *
     * <p>Whitespace is defined by {@link Character#isWhitespace(char)}.
     * A <code>null</code> input String returns <code>null</code>.
     * Capitalization uses the Unicode title case, normally equivalent to
     * upper case.</p>
     *
     * <pre>
     * WordUtils.capitalize(null)        = null
     * WordUtils.capitalize("")          = ""
     * WordUtils.capitalize("i am fine") = "I Am Fine"
     * </pre>
     *
     * @param str  the String to capitalize, may be null
     * @return capitalized String, <code>null</code> if null String input
     */
    public static String capitalize(String str) {
        return capitalizeWords(str, null);
    }

    /**
     * <p>Capitalizes all the delimiter separated words in a String.
     * Only the first character of each word is changed.</p>
     *
     * <p>The delimiters represent a set of characters understood to separate words.
     * The first string character and the first non-delimiter character after a
     * delimiter will be capitalized. </p>
     *
     * <p>A <code>null</code> input String returns <code>null</code>.
     * Capitalization uses the Unicode title case, normally equivalent to
     * upper case.</p>
     *
     * <pre>
     * WordUtils.capitalizeWords(null, *)            = null
     * WordUtils.capitalizeWords("", *)              = ""
     * WordUtils.capitalizeWords(*, new char[0])     = *
     * WordUtils.capitalizeWords("i am fine", null)  = "I Am Fine"
     * WordUtils.capitalizeWords("i aM.fine", {'.'}) = "I aM.Fine"
     * </pre>
     *
     * @param str  the String to capitalize, may be null
     * @param delimiters  set of characters to determine capitalization, null means whitespace
     * @return capitalized String, <code>null</code> if null String input
     */
    public static String capitalizeWords(String str, char... delimiters) {

        // -1 marks null delimiters, which means whitespace mode. This keeps null apart from an
        // empty array, which returns str unchanged.
        int delimLen = (delimiters == null ? -1 : delimiters.length);
        if (TextUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }

        // Works on UTF-16 chars, so a character outside the Basic Multilingual Plane is left as
        // is.
        char[] buffer = str.toCharArray();
        // Starts true so the first character is capitalized even with no delimiter before it.
        boolean capitalizeNext = true;

        for (int i = 0; i < buffer.length; i++) {

            char ch = buffer[i];

            // A run of delimiters keeps the flag set, so "a  b" becomes "A  B". Delimiters
            // themselves are never changed.
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Title case rather than upper case matters for digraphs: 'ǆ' becomes 'ǅ', not
                // 'Ǆ'.
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }

        return new String(buffer);
    }

    /**
     * Is the character a delimiter.
     */
    private static boolean isDelimiter(char ch, char[] delimiters) {
        // Character.isWhitespace does not count the no-break space U+00A0, so that character does
        // not split words.
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }

        for (char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }

        return false;
    }

}
