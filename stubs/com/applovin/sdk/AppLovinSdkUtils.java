package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt here): the size helper the app calls. */
public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
