package text;

public final class StringPrefixes {
    public static boolean startsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }
}
