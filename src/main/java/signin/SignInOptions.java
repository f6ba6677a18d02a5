/*
 * Empty sign-in options for the Play services API, built so that all instances are equal and share
 * one hash.
 */
package signin;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

/**
 * Holds no state, so every instance equals every other and INSTANCE can be shared.
 */
public final class SignInOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {

    /**
     * The tests pass this to ClientBuilder.buildClient, where other options make the call throw.
     */
    @RecentlyNonNull
    public static final SignInOptions INSTANCE = new SignInOptions();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        // Null fails instanceof as well, so equals(null) is false.
        if (!(object instanceof SignInOptions)) {
            return false;
        }

        java.util.Objects.requireNonNull(object);
        // Every compared pair is null with null, so any two SignInOptions are equal.
        return Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // A fixed array gives every instance the same hash, consistent with equals.
        Object[] variables = new Object[]{false, false, null, false, false, null, null, null, null};
        return Arrays.hashCode(variables);
    }
}
