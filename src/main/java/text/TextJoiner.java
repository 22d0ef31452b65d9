/*
 * Appends five strings in order to a new StringBuilder and returns the builder itself, so callers
 * can keep appending; a null part adds the text null.
 */
package text;

public final class TextJoiner {

    public static StringBuilder concat(String part1, String part2, String part3, String part4, String part5) {
        StringBuilder sb = new StringBuilder();
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
        sb.append(part5);
        return sb;
    }
}
