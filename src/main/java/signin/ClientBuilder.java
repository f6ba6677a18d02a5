/*
 * Builds the sign-in client that the Google API client framework requests, passing it the
 * connection settings and callbacks.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class ClientBuilder extends Api.AbstractClientBuilder<Api.Client, Object> {

    /**
     * The framework supplies the options and both listeners, and each listener goes unchanged to
     * the new client.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                 ClientSettings clientSettings, Object options,
                 GoogleApiClient.ConnectionCallbacks connectedListener,
                 GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException if options is not a SignInOptions.
        SignInOptions clientOptions = (SignInOptions) options;
        // The extra data bundle is built from clientSettings alone, so the same settings feed two
        // constructor arguments.
        return new SignInClientImpl(context, looper, true, clientSettings,
                SignInClientImpl.createBundleFromClientSettings(clientSettings), connectedListener, connectionFailedListener);
    }
}
