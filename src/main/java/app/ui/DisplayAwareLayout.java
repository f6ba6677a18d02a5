/*
 * LinearLayout that, from every constructor, records the default display's pixel width and height
 * and a density scale relative to 160 dpi.
 */
package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class DisplayAwareLayout extends LinearLayout {
    public float density;
    public int screenHeight;
    public int screenWidth;

    public DisplayAwareLayout(Context context) {
        super(context);
        readDisplayMetrics(context);
    }

    public final void readDisplayMetrics(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Point point = new Point();
        // The size is in pixels, not density-independent units.
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        // 160 dpi is Android's baseline density, so 320 dpi gives 2.0 and 240 dpi gives 1.5.
        this.density = ((float) displayMetrics.densityDpi) / 160.0f;
    }

    public DisplayAwareLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readDisplayMetrics(context);
    }

    public DisplayAwareLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readDisplayMetrics(context);
    }

    // Density scale of 1.6 or less
    public final boolean isSmallScreen() {
        // That is up to 256 dpi: 240 dpi (1.5) counts as small, 320 dpi (2.0) does not.
        return this.density <= 1.6F;
    }
}
