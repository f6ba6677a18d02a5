package t3;

import com.google.android.gms.common.internal.Objects;

/**
 * Stand-in for the obfuscated name that the decompiled h4/NoOptions calls: play-services-basement's
 * internal Objects. a(x, y) hands on to Objects.equal.
 */
public final class l_2 {
    public static boolean a(Object a, Object b) {
        return Objects.equal(a, b);
    }
}
