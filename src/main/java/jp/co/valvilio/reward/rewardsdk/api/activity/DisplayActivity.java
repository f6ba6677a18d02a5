/*
 * Base activity that, when created, measures the full physical display height and stores in
 * availableHeight what remains after subtracting the system navigation bar, which is only
 * subtracted in portrait. onCreate uses the static navigation bar lookup and the orientation
 * check, and both can also be called on their own. Subclasses must call super.onCreate first so
 * that availableHeight is set before they use it.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;

public class DisplayActivity extends ComponentActivity {
    public int availableHeight;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getSize(new Point());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas taken by system bars, unlike
        // the resource metrics fetched above.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics2);
        // Full screen height minus the navigation bar, which only takes height in portrait
        this.availableHeight = displayMetrics2.heightPixels - (isLandscape() ? 0 : getNavigationBarHeight(this));
        int density = displayMetrics.densityDpi;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources;
        int identifier;
        int dimensionPixelSize;
        // Returns 0 when there is no context or no resources, or when the platform defines no
        // navigation_bar_height dimension, because getIdentifier gives 0 for an unknown name.
        if (context == null || context.getResources() == null || (identifier = (resources = context.getResources()).getIdentifier("navigation_bar_height", "dimen", "android")) <= 0) {
            return 0;
        }
        dimensionPixelSize = resources.getDimensionPixelSize(identifier);
        return dimensionPixelSize;
    }

    public boolean isLandscape() {
        // Only ORIENTATION_LANDSCAPE counts, so portrait and undefined orientations both lead
        // onCreate to subtract the bar.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
