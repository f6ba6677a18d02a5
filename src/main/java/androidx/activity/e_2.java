package androidx.activity;

/**
 * R8-outlined helper of the app: a StringBuilder that starts with the given text.
 */
public final class e_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder().append(text);
    }
}
