package text;

public final class StringMatching {
    public static boolean contains(String s, String other, boolean ignoreCase) {
        for (int i = 0; i + other.length() <= s.length(); i++) {
            if (s.regionMatches(ignoreCase, i, other, 0, other.length())) {
                return true;
            }
        }
        return false;
    }
}
