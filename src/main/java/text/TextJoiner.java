package text;

public final class TextJoiner {

    /**
     * Null arguments are appended as the text "null". The caller gets the builder, not a String.
     */
    public static StringBuilder concat(String str1, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder();
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }
}
