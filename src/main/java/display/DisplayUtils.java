/*
 * Static helpers that read display density, orientation and window width from Android, build a
 * TextView with a given text color, and decide whether an activity may show an overlay by
 * combining its lifecycle state with isPortrait.
 */
package display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

public final class DisplayUtils {
    public static float getDensity(Resources resources) {
        return resources.getDisplayMetrics().density;
    }

    public static int dpToPx(Resources resources, int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates, so 3 dp at
        // density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static TextView createTextView(Context context, int color) {
        TextView textView = new TextView(context);
        textView.setTextColor(color);
        return textView;
    }

    public static int getScreenWidth(Context context) {
        // WINDOW_SERVICE gives the WindowManager. The width comes from the default display
        // only.
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // getSize writes the display size in pixels into point, and x is the width.
        defaultDisplay.getSize(point);
        return point.x;
    }

    public static boolean isPortrait(Context context) {
        // Landscape and undefined orientations both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Whether the activity can take an overlay: it is still alive and in portrait.
     */
    public static boolean canDisplay(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed() && isPortrait(activity);
    }
}
