package ws.utils;

/**
 * String helpers of the stemmers.
 */
public class StringUtils {

    /**
     * Longest common substring of two words; of several equally long ones, the one that comes
     * first in the first word.
     */
    public static String LCSubstring(String a, String b) {
        // lengths[j] is the length of the common suffix of a[0..i] and b[0..j]
        int[] lengths = new int[b.length() + 1];
        int bestLength = 0;
        int bestEnd = 0;
        for (int i = 1; i <= a.length(); i++) {
            // j runs downward so that lengths[j - 1] still holds the previous row's value.
            for (int j = b.length(); j > 0; j--) {
                lengths[j] = a.charAt(i - 1) == b.charAt(j - 1) ? lengths[j - 1] + 1 : 0;
                // A strict greater-than keeps the earliest end in a for equal lengths.
                if (lengths[j] > bestLength) {
                    bestLength = lengths[j];
                    bestEnd = i;
                }
            }
        }
        // No common character gives the empty string; "kabinetem" and "kabinety" give "kabinet".
        return a.substring(bestEnd - bestLength, bestEnd);
    }

    public static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }
}
