package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

/**
 * Stand-in for AppLovin MAX (an ad service that needs its servers, not rebuilt here): the network the
 * stand-in ads load from. A load answers on the main thread after LOAD_MILLIS, with an ad, or with
 * the error that a test's own call to failLoads has set.
 */
public final class AdNetwork {
    public static final long LOAD_MILLIS = 1000;
    private static MaxError loadError;

    private AdNetwork() {
    }

    /** Later loads fail with this error; null lets them load again. */
    public static void failLoads(MaxError error) {
        loadError = error;
    }

    static void load(Handler handler, String adUnitId, MaxAdListener listener, Consumer<MaxAd> loaded) {
        handler.postDelayed(() -> {
            // The error is read when the delayed task runs, so calling failLoads within
            // LOAD_MILLIS of a load still fails it.
            MaxError error = loadError;
            if (error != null) {
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                loaded.accept(new MaxAd(adUnitId));
            }
        }, LOAD_MILLIS);
    }

    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
