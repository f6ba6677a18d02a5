/*
 * Builds the shared top bar and divider for loading screens. createHeader lays out a white
 * horizontal row with an empty square spacer, a centered title from AppConfig and a close button,
 * all sized from one 44 dp unit. createDivider returns a one-pixel gray line. createHeader also
 * assigns the closeButton field, so a subclass must call it before attaching a click listener to
 * that button.
 */
package app.talsaria;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.io.ByteArrayInputStream;
import java.io.InputStream;

import app.config.AppConfig;

import app.ui.DisplayAwareLayout;

import display.DisplayUtils;

public class BaseLoadingView extends DisplayAwareLayout {

    /**
     * Null until createHeader runs; each call replaces it with a new button, so only the last
     * header's button is reachable here.
     */
    public ImageButton closeButton;

    public final LinearLayout createHeader(final Context context) {

        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        final LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(Color.WHITE);
        final LinearLayout.LayoutParams headerParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(headerParam);
        closeButton = new ImageButton(context);

        // Base size
        final int baseDp = 44;
        // 44 dp is converted to pixels through the display density, e.g. 88 px at density 2.0; the
        // spacer, the title height and the button all use this value.
        final int baseWidth = DisplayUtils.dpToPx(resources, baseDp);

        // Add Empty space around left to center title
        final LinearLayout.LayoutParams layoutParam =
                new LinearLayout.LayoutParams(
                        baseWidth,
                        baseWidth);
        // The spacer is as wide as the close button on the right, so the title between them is
        // centered across the whole screen.
        View empty = new View(context);
        empty.setLayoutParams(layoutParam);
        header.addView(empty);

        // Add title
        final String titleText = AppConfig.INSTANCE.getProperty("rewardloadingtitle");
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(41, 41, 41));
        titleView.setText(titleText);
        titleView.setGravity(Gravity.CENTER);
        int titleWidth = DisplayUtils.getScreenWidth(context);

        // The title gets the screen width minus both side squares; with a 1080 px screen and 88 px
        // squares it is 904 px, so the three children fill the row exactly.
        final int fixWidth = titleWidth - (baseWidth * 2);
        final int fixHeight = baseWidth;
        final LinearLayout.LayoutParams titleParam =
                new LinearLayout.LayoutParams(fixWidth, fixHeight);

        titleView.setLayoutParams(titleParam);
        header.addView(titleView);

        // Add Close button at top
        final LinearLayout.LayoutParams buttonParam =
                new LinearLayout.LayoutParams(baseWidth, baseWidth);
        closeButton.setLayoutParams(buttonParam);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        final ImageView closeImage = closeButton;
        final String encBase64 =
                "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAABCklEQVRYR9WXMRLCIBBFXzovoJew"
                        + "1NbC1gNbamGrpafwApYOjplhkgB/mVViSrL8/wK7C+lo/HSN/ZkdwAVYAAfg4bw6S+AIPIFdrz1c"
                        + "gSuwAe7A3hEimJ+BNXADtimAFXD6BHpBxOYjzakc8ITImodVSCVhcaKQH5JGrgokgQSIPLdUhrJQ"
                        + "BGKaUwIIuhZBS+ybWQFQIczmFoASRJW5FSAFEcb7JmPuHeoWxMk+/NrwLnQ4s3nNCvQgMUQYqzL/"
                        + "W4CmWzCV7T9Lwlypfb0MFQMlZnR0KGVoEbbESq3YLGg8O7JnQY35VJ/I9ohZXkiaXsk8zaXtmN21v"
                        + "PmPiXDZ9Q1RGpGv40CtOcALTZmKIQ7ivAkAAAAASUVORK5CYII=";
        // The close icon is a PNG embedded as Base64 text, decoded to bytes and read back as a
        // drawable, so no resource file is needed.
        final byte[] pngBin =
                Base64.decode(
                        encBase64,
                        Base64.DEFAULT
                );
        final InputStream pngStream = new ByteArrayInputStream(pngBin);
        final BitmapDrawable closeDraw =
                (BitmapDrawable) BitmapDrawable.createFromStream(pngStream, null);
        // Scaling the bitmap to the screen density keeps the icon's size consistent across
        // devices; FIT_CENTER then fits it inside the square button.
        closeDraw.setTargetDensity(displayMetrics);
        closeImage.setImageDrawable(closeDraw);
        // The transparent background removes the default button frame, so only the icon shows on
        // the white header.
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        header.addView(closeButton);

        return header;
    }

    public final View createDivider(final Context context) {

        final View divider = new View(context);
        final LinearLayout.LayoutParams dividerParam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        // The WRAP_CONTENT height is overridden with a fixed 1 pixel, giving a thin full-width
        // line.
        dividerParam.height = 1;
        divider.setLayoutParams(dividerParam);
        final int color = android.graphics.Color.GRAY;
        divider.setBackgroundColor(color);

        return divider;
    }

    public BaseLoadingView(Context context) {
        super(context);
    }

}
