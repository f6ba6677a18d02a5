package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's ad view (an ad service, not rebuilt here). loadAd fetches an ad from
 * AdNetwork and shows it as a grey box labelled "AD"; while auto-refresh runs, the extra parameter
 * ad_refresh_seconds (above 0) loads the next ad that many seconds later. stopAutoRefresh ends that.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Handler handler = AdNetwork.mainHandler();
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    /**
     * The format argument is ignored, unlike the real view, which loads ads of that format.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        handler.removeCallbacks(refresh);
        AdNetwork.load(handler, adUnitId, listener, ad -> {
            if (getChildCount() == 0) {
                TextView shown = new TextView(getContext());
                shown.setText("AD");
                shown.setGravity(Gravity.CENTER);
                shown.setBackgroundColor(Color.LTGRAY);
                addView(shown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            listener.onAdLoaded(ad);
            String seconds = extraParameters.get("ad_refresh_seconds");
            // Refresh runs only when ad_refresh_seconds is set above 0. Nothing here restarts it
            // after stopAutoRefresh, unlike the real view's startAutoRefresh.
            if (autoRefresh && seconds != null && Integer.parseInt(seconds) > 0) {
                handler.postDelayed(refresh, Integer.parseInt(seconds) * 1000L);
            }
        });
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }
}
