package text;

/**
 * R8-outlined helper of the app: a StringBuilder holding the two texts.
 */
public final class StringUtil {
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
