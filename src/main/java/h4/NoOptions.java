package h4;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.Objects;

import t3.l_2;

/**
 * Holds no state, so every instance equals every other and INSTANCE can be shared.
 */
public final class NoOptions implements r3.a_2.d_2 {

    @RecentlyNonNull
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof NoOptions)) {
            return false;
        }

        Objects.requireNonNull((NoOptions) object);
        return l_2.a(null, null)
                && l_2.a(null, null)
                && l_2.a(null, null)
                && l_2.a(null, null)
                && l_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        // A fixed array gives every instance the same hash, consistent with equals.
        Object[] variables = new Object[]{false, false, null, false, false, null, null, null, null};
        return Arrays.hashCode(variables);
    }
}
