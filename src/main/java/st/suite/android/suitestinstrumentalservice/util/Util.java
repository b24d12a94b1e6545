/*
 * Turns a zero-based index into spreadsheet-style letter names.
 */
package st.suite.android.suitestinstrumentalservice.util;

public class Util {

    public static String abcBase26(int i) {
        final char[] abcLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        // i must be non-negative. For example, 27 gives quotient 1 and remainder 1, so
        // abcBase26(0) + 'B' = "AB".
        int quotient = i / 26;
        int remainder = i % 26;
        char letter = abcLetters[remainder];
        if (quotient == 0) {
            return "" + letter;
        } else {
            // Recursive drill down, until quotient is hit by 0.
            return abcBase26(--quotient) + letter;
        }
    }
}
