/*
 * Each overload starts a new builder with its texts appended in order; newBuilder("p", 3, "s")
 * gives "p3s", with the int written in decimal.
 */
package text;

/**
 * StringBuilders of the app that start with the given texts.
 */
public final class StringUtil {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilder(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
