package text;

/**
 * R8-outlined helper of the app: a StringBuilder holding the prefix, the number and the suffix.
 */
public final class TextHelper {
    public static StringBuilder newBuilder(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
