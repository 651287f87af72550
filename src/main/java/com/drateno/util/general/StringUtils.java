/*
 * Text helpers for blank checks, short decimal formatting, replacing Turkish letters with ASCII
 * ones, and URL form-encoding. Each method is static and keeps no state; encodeEnglish reads the
 * two constant lookup arrays and calls removeChar to strip characters.
 */
package com.drateno.util.general;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class StringUtils {

    /**
     * Paired with enChars by index, so both arrays must keep the same length and order: trChars[j]
     * is replaced by enChars[j].
     */
    final private static char[] trChars =
            new char[]{'ğ', 'ü', 'ş', 'ı', 'ö', 'ç', 'Ğ', 'Ü', 'Ş', 'Ö', 'Ç', 'İ'};

    final private static char[] enChars =
            new char[]{'g', 'u', 's', 'i', 'o', 'c', 'G', 'U', 'S', 'O', 'C', 'I'};

    public static boolean isEmpty(String value) {
        // Whitespace-only strings such as "  \t" count as empty after trim.
        if (value == null || value.trim().length() == 0 || "".equals(value)) {
            return true;
        }
        return false;
    }

    public static String decimalFormat(Double decimal) {
        // Keeps at most two fraction digits and drops trailing zeros, so 3.456 gives "3.46" and
        // 2.50 gives "2.5"; the decimal separator follows the device's default locale.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");

        return decimalFormat.format(decimal);
    }

    /**
     * Replaces all Turkish characters of a string to English characters
     * If sWhiteSpaces is true, all white spaces and apostrophes are removed
     */

    public static String encodeEnglish(String input, boolean sWhiteSpaces) {
        if (input != null && !input.isEmpty()) {
            char[] trChs = input.toCharArray();
            boolean isChange = false;

            // Each character is checked against every Turkish letter and swapped for its partner,
            // so "Şişli" becomes "Sisli".
            for (int i = 0; i < trChs.length; i++) {
                for (int j = 0; j < trChars.length; j++) {
                    if (trChars[j] == trChs[i]) {
                        trChs[i] = enChars[j];
                        isChange = true;
                    }
                }
            }

            // A new String is built only when a letter was swapped or removal was asked for;
            // otherwise the same input reference comes back.
            if (isChange || sWhiteSpaces) {
                if(sWhiteSpaces) {
                    // Spaces and apostrophes are never swapped, so searching the original input
                    // tells whether removal is needed.
                    int result = input.indexOf(' ');
                    if (result != -1) {
                        trChs = removeChar(trChs, ' ');
                    }

                    int result2 = input.indexOf('\'');
                    if (result2 != -1) {
                        trChs = removeChar(trChs, '\'');
                    }
                }

                input = new String(trChs);
            }
        }
        return input;
    }

    /**
     * Removes every occurrence of the remove character from chars
     */

    private static char[] removeChar(final char[] chars, final char remove) {
        // The first pass counts matches so the result array can be sized exactly; for "a b c" and
        // ' ' the count is 2 and the result is "abc" with length 3.
        int countRemove = 0;

        for (int j = 0; j < chars.length; j++) {
            if (chars[j] == remove) {
                countRemove++;
            }
        }

        // Returns the same array, not a copy, when nothing matches.
        if (countRemove == 0) {
            return chars;
        }

        char[] removeArray = new char[chars.length - countRemove];

        int c = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != remove) {
                removeArray[c] = chars[i];
                c++;
            }
        }
        return removeArray;
    }

    public static String encodeUrl(String data) {
        if (data != null && !data.isEmpty()) {
            try {
                // Form encoding, so a space becomes '+'; if the charset is rejected the input is
                // returned unchanged.
                data = URLEncoder.encode(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
