/*
 * An ImageView fixed at construction to one drawable resource, scaled with FIT_CENTER so the whole
 * image stays visible inside the page.
 */
package app.tutorial;

import android.content.Context;
import android.widget.ImageView;

/**
 * One tutorial page: its image.
 */
public final class TutorialPage extends ImageView {
    public TutorialPage(int drawableRes, Context context) {
        super(context);
        setImageResource(drawableRes);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
