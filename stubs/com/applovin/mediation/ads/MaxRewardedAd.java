package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Stand-in for AppLovin MAX's rewarded ad (an ad service, not rebuilt here). loadAd fetches an ad from
 * AdNetwork; showAd plays it at once: displayed, video started and completed, the user rewarded, and
 * hidden, each reported to the listener on the main thread.
 */
public final class MaxRewardedAd {
    private final String adUnitId;
    private final Handler handler = AdNetwork.mainHandler();
    private MaxRewardedAdListener listener;
    private MaxAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A rewarded ad for the unit; the activity is where the real SDK would play it. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetwork.load(handler, adUnitId, listener, loaded -> {
            ad = loaded;
            listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        // All five callbacks run back to back in one main-thread task, so onUserRewarded never
        // depends on the user watching to the end, as it would with a real ad.
        handler.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(null, new MaxError(-1, "no ad is ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            listener.onRewardedVideoStarted(shown);
            listener.onRewardedVideoCompleted(shown);
            listener.onUserRewarded(shown, new MaxReward());
            listener.onAdHidden(shown);
        });
    }
}
