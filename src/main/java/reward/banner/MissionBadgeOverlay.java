/*
 * Builds a small points badge for an achieved mission and hosts it in a full-window overlay laid
 * over the current activity's content. The constructor records screen size, density, the mission
 * data and the listener. createBadge reads the mission's point count and assembles a fixed-size
 * layout of a number, an icon and a background, with both images decoded from Base64 PNG data held
 * in the code. The badge is returned rather than added to the overlay, so the caller places it.
 * confirm attaches the overlay and close detaches it and drops the listener, so close only removes
 * something after confirm.
 */
package reward.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import display.DisplayUtils;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import app.ui.DisplayAwareLayout;

/**
 * Overlay that is attached to the current activity and builds the badge showing the points of an achieved mission.
 */
@SuppressLint("ViewConstructor")
public class MissionBadgeOverlay extends DisplayAwareLayout implements ModalCallbacks {

    /**
     * Source of the point value that createBadge prints; it is final and set once in the
     * constructor, so every badge built by this overlay shows the same mission.
     */
    public final MissionAchievementData missionData;

    /**
     * Public and mutable; close sets it to null, so any code reading it after close must handle
     * null.
     */
    public BannerListener listener;

    /**
     * The context is cast to Activity in confirm, so it must be an Activity for the overlay to
     * attach; the constructor itself only reads system services and resources from it.
     */
    public MissionBadgeOverlay(Context context, MissionAchievementData missionAchievementData,
                               BannerListener listener) {
        // The view is created from the context alone; its layout parameters are supplied later by
        // addContentView in confirm.
        super(context);

        // Size is read from the window manager's default display, because this view is neither
        // measured nor attached while it is being constructed.
        Display display = ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        Point screenPoint = new Point();
        // getSize fills the Point in place, with the display width in x and the height in y, both
        // in pixels.
        display.getSize(screenPoint);

        // Width and height are captured once here and nothing in this class refreshes them
        // afterwards, so they keep the values from construction time.
        screenWidth = screenPoint.x;
        screenHeight = screenPoint.y;

        // densityDpi divided by the 160 dpi baseline gives the scale factor: 320 dpi gives 2.0 and
        // 480 dpi gives 3.0.
        this.density = displayMetrics.densityDpi / 160f;

        missionData = missionAchievementData;
        this.listener = listener;
    }

    /**
     * Builds a new badge from missionData on each call and caches nothing, so two calls return two
     * independent layouts. The density check uses this view's resources, while every other
     * resource lookup uses the given context.
     */
    public final LinearLayout createBadge(Context context) {
        LinearLayout layoutBadge = new LinearLayout(context);
        int widthHeight = DisplayUtils.dpToPx(context.getResources(), 35); // badge size converted from dp to pixels
        // Width and height are the same value, so the badge is square.
        LinearLayout.LayoutParams badgeLayoutParam =
                new LinearLayout.LayoutParams(widthHeight, widthHeight);
        layoutBadge.setLayoutParams(badgeLayoutParam);
        layoutBadge.setOrientation(LinearLayout.HORIZONTAL);
        // CENTER gravity centres the number and icon pair both horizontally and vertically inside
        // the square.
        layoutBadge.setGravity(Gravity.CENTER);

        // White is passed as the text colour; this text view becomes the badge's first child.
        TextView textBadge = DisplayUtils.createTextView(context, Color.WHITE);
        // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale is, because
        // %d otherwise formats digits for the given locale.
        textBadge.setText(String.format(Locale.ENGLISH, "%d", missionData.getPoint()));
        // Points above 99, for example 150, switch to 10dip text so three digits fit in the 35dp
        // square; a value such as 99 keeps whatever size createTextView set.
        if (missionData.getPoint() > 99) {
            textBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);

        }

        // Adding the text before the icon fixes the left-to-right order inside the horizontal
        // layout.
        layoutBadge.addView(textBadge);

        ImageView imageView = new ImageView(context);

        int imageSize = DisplayUtils.dpToPx(context.getResources(), 15); // icon size converted from dp to pixels
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageSize, imageSize);
        // FIT_CENTER scales the image to fit inside the 15dp box while keeping its aspect ratio,
        // and centres it there.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // These display metrics are used below to scale each decoded bitmap to this screen.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //set the image
        String imageBase64DefaultIcon = "iVBORw0KGgoAAAANSUhEUgAAACQAAAAkCAYAAADhAJiYAAADcklEQVRYR62Y4XHUQAyFpQogHZAKIBXAVQCpAFIBpAK4CggVECogqYCjAkIFpAPoQMy3o3V0e9q1nWRn8uPitfz2PelZssoDlpk9ExH+4rpR1X/3DatrbjSzpyLyTkReisgrEeF3tgC0E5FrEblaA3ABIGfio4NZc4a691JEtqp6O3fzLCAz+yQigGkXLNyIyM/mAuy96LAHKOJ1VxeQs/Ldg9cAgLgSkS+qCpjuMjNAvReRNw047tv0ZEwBebAfTaALp31VwnrefW7kJgagDg51AMiZ+RXAcPOpqpKk915mRhHAeC0E4h63TO0B8tPADHSzOAFgZpNxCdKEeSziJN7bAoLaD74hPQHXzIzSF1Wlevgdk/h2dIAE1IWqnldQEyDfiFR1nWQamxlJCvUs8orfrTkiLxWVyuzyoURdSFdUiIDYgM6sbnkObCBT7ayy2F40s6jGpaqeTYA8kf/MSeXyZL5EruHKrLcNY1TTAVOerzyzJnlhqTDUoB2aV8LQwX4z+xrKfKeqm4y+Jta5ql5UQOROraxJzwVB0of56YlZcktVe37H9apMqTj1m//6ww/KMNE+SjbKtZgjqWyuDoAm4AAikWvG75XgAoZGgKJsI0D7+9xT+Oewuiq4RveRZFPC9iRLimQDQ1GC7kk6gPj3VLL+AKomvrvoh04ztn0/JntHyCMAIi6m9k1EniRGmRpsOGA02i0M8argRKxSer3TDHyod0vXGDuMn7ZJPdtANYxuQzsbQWGEHG7YMyUeWHIoekHXxDonKjnXNPurmnwzi6+so2qM+FC18KNRU74252bk55nVA+kSjiug6AVD3R8ZUKywUq0VUMz0gnRQpqtsYoahyaW9pd3F9iNeHLUNjwKoMeSJhAgo0jfqFh8MKGk9aJOZZu4aNC/BmPG91wJdQe0sh6Y3kD12F3vPaXtqLCBOHHuvhVD6pVVZ4jMtqKZXQgkONQ0R2RgUE5x4mByUrprHEiCUeJxo2HLw7uw1TjGf6rsK5y06r10+GGAt8eNEWjijURqm2iCwxRi9CJgDYZyuwwNngWnApDGGHxt8NAJUbW8rOXXG/+3DZCSNvc+Tmb7KD5ju4Dn79cOrDwn5AtLOX0vVAwAv7jJYjtYiQKG6APbaTz8Xm+vIcr0ESA22ClBE4L149h2ofDe678eJ/wgs7j/GgSMsAAAAAElFTkSuQmCC";
        // Flag 0 is Base64.DEFAULT; the decoded bytes are PNG data that createFromStream turns
        // into a drawable.
        byte[] defaultByteArray = Base64.decode(imageBase64DefaultIcon, 0);
        // The cast assumes the stream yields a BitmapDrawable, which is what a bitmap image stream
        // produces; the source name is null because no file name applies.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) Drawable.createFromStream(new ByteArrayInputStream(defaultByteArray), null);
        // Setting the target density from the screen metrics makes the drawable report its size in
        // this screen's pixels before FIT_CENTER fits it into the box.
        bitmapDrawable.setTargetDensity(dm);
        imageView.setImageDrawable(bitmapDrawable);



        imageView.setLayoutParams(imageParam);
        // The icon is added after the text, so it sits to the right of the number.
        layoutBadge.addView(imageView);


        // pick the larger background image on high density screens
        ByteArrayInputStream stream;
        // The 2.0 threshold chooses between two embedded background images. The density is read
        // from this view's resources rather than from the context passed in.
        if (DisplayUtils.getDensity(getResources()) >= 2.0){
            dm = context.getResources().getDisplayMetrics();
            String backgroundImage = "iVBORw0KGgoAAAANSUhEUgAAAGMAAABjCAYAAACPO76VAAAXjklEQVR4Xu2dCXgUZZrH/9XdSSc0BAg5WBFBLtEwIzv6iLCPTLyQGWRwR4OuziiMswQdgY4gyqJyCGY4NA2I4oHgjIuO1466s+M6ogij4o6MOsolRzAQICQhB53QR3XVPv+uekMROkkn6YQAXc/zPZV0V3dXv7/6v8f3ffW1gvjWYSygdJgziZ8I4jA60EUQhxGH0YEs0IFO5YxShl5YmITi4lQ4HN2gqp2gqgnQNBscDsOkmqYhEAjCZqtFTU0l/P4yZfz4QAeyd6On0iFhXJSW1kXX9ZQEv79rSFG6duvSxfVabm567169MuD19oSqpiEU6gxVdSIUsgPQAShQ1RBU1Q9V9aK2tgxO58GiioqSW99882hlTU2NXVWrVKASwLGdwLGOBqmjwLDRmM9edplt0tixvXDRRZdDVYdAUYZC19n6QFWBYBAIhaiAE43/8zk2brpuHGM9jo+r6n6EQl9C179AYuI2+Hxbntu0qTh3yxbNhMn9ad06BIz/e+qpLFRXj7jI5bompXv3i+F0doamucJNVakABT7fyTDE2GJ47glCYBhuy2h2u/F4MOhFKHQs7MZU1VtdWbltR0XFet3h+OzKt9/edlpJhKV9mrY5t912ns1uH3bd4MGXjcjOzkJNzSD4fJegpgZhw9OIVILfb+zZRB3c83nuBQqNLcqo/7fNZsAQOAJNUQCb7Vsoyu5Pdu3asb64+O8a8Mm8nTsPng6ztCuMrKysxJyEhPNmDB8+wHXzzSORkHATqqp+gOpqw6iBgGF8ASB/c8/naHzuxV1Z3ZFYjwbmZt1TGfxfmhWaQDL2O6Gqr3mrqzcsKyzc80ph4aGtQLslAO0KY3N+/mWXDx062Xb06M2Kw5ESzoT8fiVsfBr5+HGjURnc83F5jM9LE9VYY4f1UqbxqQZp8j/3zLwIRfaiIr5XKKQzI9NttqOaw/HWFwcPPn/l559vaS+VtAuMj/LzByjB4MR/GTw429Gp02DU1KTWGba2FmHXJHuv1/ifEORxiRfcE4g1SIvLsVqMhraC4P9sCQlAYqLxt+xFNaKWE6opV32+nZ+Ul29QS0tXX1dSsretobQpjLuHD0+dkpPz40svv/znCAR+ioqK1LCBxR0RQFWV0Y4dMxpdFveiCO55PF0SlcK9GIxXc6SNIMQl8W9RBAHUb06nAUmUwuMlHhG03X4UFRV/+qqi4q2nqqo2rq6uPtpWUNoEBmNDuq5f8O6sWaM79+49DYcPD6gLxjSuGJ2GP3oUqKg48RiVIS5K4kT9IN0Sa9DINDjBEIioJCkJIBB5TFRlzcYM6Lu9Xu+ysYWF75X6/UVtEUvaBEbFq69eagsEHuqSlHStouup8PvtdW5IAAgEghBlCATJkiRraonxG3oNFUMgbAQijUCkEYy4L7kQgsGQHgwePaaq6zVd/233wsKvY3la4Zwj1m94+KWXxmVmZt4Hv/8K1NamhCGwUQ0EUFYGlJYaaqisNNwSXZcEcV6F1tQ01idozbpELXyMAEQhVIvEFMLj+UhhqevVCAY3l/n9T6WXlLwby9OLGYy8nJzkJ2+99Qa4XA+gsnJEXVywKoEQjhwxoFANhCRqiBSIY/lNG1MKP1sCvOwFCJUjdYoo1qh5NkHTlkwtK3t/BeCPxanGBMbcsWM7zbn33tGorl6EYNCID7za2aiEQ4cMNZSXGyCoEsmMeGxDgTgW3zDa9xD3JVmYNY4QCN2Wkf6eqHdUdReczgcfOHLk/aVATbQf1eB10do34Osr3njjpm6atgR+/wUIBhPDVzzdEA1/+DBQUmKAoFuiIggiUsEWi5Np7XtYY0r9dFjem1CMmieIYLC4KinpoW5VVX9o9Ue39g3KXnjhph4ZGbNQUXFF2K9SDYQgLklUQQh0SQRl7dRr7Qm0xeulepeYIpmW/G/0c53oLXA4tpRr2oK0QOCPrTmdFrupudnZjjm5uVcgKem3KC+/qu7kRA1UBIFIsBYIBCEBujVn3l6vFQDiqrjnRmUTSCCAUDAIO7AJwKzxwObXAbMYat5JtghGDmCfP27cJQPHjHna7nKNwLFjNrA+YLCmSyouNtyTZEx8ToJf886vYxwt3SdSPHLPzewrU1UVIV3Xau32v5YMHHjfozt2bGsJkBbBuHvEiD5P5+b+JtHvz4Wup4RdEw3PdvAgsH+/EbglbZWOvY5h2padhSjEujc7N0OqCr+uI6Ao1Z0TE5/7paKsfNXn29fcD2o2jLmA7Yb8/ElX9u8/G+Xl54djAI1O41MNjBFsBCMZU0fIlpprmUjHS4ejVOlm7BAYPgBJQPHHwMI1wHPNVUezYRx44olre/XtOx8HDowI+00rCKqCdQQzJ6qlLSroWBi1Ne8hypAgr2nQTWUwtz0OIAP4bAMw5wbgL835qObAUPSVK11ITl6D6upbwsGL2RHTVUIQEFQI64gzOUY0ZUFrTy+P1TT4NQ21AKgORu8y4I1vgAl3IvywOfLV+BtHDWNAamrKrrlzb4LT+TC83oFhF0SjM1sqKjJcEzMpwpGRuqa+1Jn8vBSHJgzVhEHLm9bfVQI8NhZ4+yhQHc1XjRrG6tzcS+/q33+V3eH4Z/j9zrB7ovEJgQGbUAhH3FM0n36mH0Mg3HQdmq6HXRRdFaedsArxAd98CEyaDnwZzVeNCsain/2sy8zc3F9h61ZPuPLklc8AzYBN98Q9FWHtZ4rm08+iY9jJzvFZgVEFo8MqC5gxH3hucRRTg6KCMe/66699dNy4/0BVVTYCAVudeyIE1hQM2syqZNLAmVTUxeiCYFAImi6KyqBfqgG0zsCGxcDjLwHrm/qopmDweb1w1qyH+qakzIbf3/kkVdBFsciju6IqZLpMU596lj5PGAzghBGeKcfYDnj3AY/fDuSbQxYNBvMmYWybOnXAxYMGPYEjR8bW9cYyPtA9EYRkTxyPOMc3ZlGEUQPohFEJKF4A3YB3Pgam3w/saSyzahQGuz0enTTpwSH9+uWiquqCsCoYuMU9EQRjBV3U2VLYteKCkrhRa8KoABS6Kwfw/XaHY9UHqrqksUKwURj7c3KS/6lPnzfsycmj4fPZ6ro9qArGCgZxGaU7B+NEfW70P1QHgziVUQGAgbwM0FLT0/88MDs7p/frrzPpirg1CCMLSPx2+vRLkZCwBqFQVlgV7PBjdS1FnnVsohVX1Nn0UsKgtQnCdFUoB5DgdG7NyMiYOHH//q8bmszQIIwhQOY3Dz00AZrmhs/XMxygpetD4oWo4myyZiu/C10VoydBcE4PobDVAoe9gOfXwFoAJZE+pkEYA4CsXW73EijKSPh8rrA7ohIYtJlFUSFUiwwUtfJLnC0vp6siDGZSVASBlBmuq6YW+Hg+MLMI2NosGL2AKw9MmfJfUJRM1NYq4dqCMYI1hXR9sK6Ib6dYgMUfAzdhUBWEUQ7ox4AiPTn5tqnHj29uFox3hw275cahQ1+DrhvT8akKwqAymE3RZcWDdsRLkZcoU1qCoDIOm0DYfZpot//b5FDojahh6K+91hnvvDMViYkLwykrawimsDKkypSW6WwcRkQY1oyKqhAYzKwOAg8Pnzlz+bjFi0+5cypizNBffXUI1q3LQ/fuvwrDkK5yxgkqgwohoHhtEREGgzh7bisBvQxQGK3ZqJJ9wJpReXkFYwoKvql/4sgw1q27BuvWPYhu3UbVdQxSGVQEYwZdVjxeNBgtGcSZ3jKjYtw4ZDa6rUPAn7Pz8hb9tKDg4+hgrF07Hq+88ghSU4fUdYFQDVSGdJXLbPB4AI9oAXaLEAbdFG+DIhCCOQD849pp0xbcuGzZ69HBWL16Mn7/+/lIS0sPw5BJaQKDaW48XjR6GTKjIowjFhilAL4HSq/Py3t0XEHBquhgvPDCTLz44gKkpSXUDa/SNRGGBO+4Ihq1ADMqwmCsEGUQxl5AHeV2z/5Xj2dxdDCefXYu1q6dgx49jNhAJTBmyHQcKiW+NWoB3gjN7IkA9hvuKawSdtuOcrvn5Xg8c6ODsWrVEqxePQOpqUaFbZ07Sygc7YtvUcEgAMJgo0p2AfiJ2730Vo/ngehgPPOMB6tWTQvDYKCW1Fam8se7QJq8FEUZrDGKTGUQxg4AY9zuZbd7PO7oYCxfXoBVq9xITzfclHQSMm5QGXEYTcKQmEFlfG82uqztAG50uz2/8HjyooPh8RTgmWcMGDS8DCrJlP54WtskDCqDdQWDt8AgGMIY53Z77owaRkGBBytWTAvDkO4Q612pcRhNwhBlMHBz0i2B0E0Rxk1u97KJUbupJUuewLJl9yMjw6gnGLDZa0sgHGCKw2gSBrvRqYxiAIUmDBZ+hHGz2/3k3R7P9Ojc1KJFC1BQMDusDLm5kOkte2rjMJoEwQPYHWJW3GEYDOKHAG07YBvvdi/8tcfzcLQwZmPx4seQkWH0XTFuyIoFss5HVKd0bh7EvilWYoRBCFxaga7qEKBvB/Q73O6HJ3k8nLpz0ha5o3DhwimgOjIzU8JHM24wiLPeoDLinYSNXmWEwf5xyaQEBl3WDqDyLrf74Xs9npXRwViw4A4sXPgoevYcFH4BXVX9RVXifVMNAmEXOrtCGCOoCCuMXcDOiXl581cUFBaLjsYMebJoSbzASRBCOIzYQQrUZAlCJLN5JZKDt3f9A4H3EEbYxvSfM7uY9dFqXzh3RVm+7/D6GDvWrYgkSxLbx/gL3EIPa6Zq71dJKvx8ifKKBJG1cSbqoitilPs2+MLlaSj9Q6a0ynXUIAYwkMb0Rq1YE5LqFtUf+lz1n5GYEyCQxjPN2XWmgbmTN0vrhCcngP9pj9/PsZwmeCymfhoutPNzhP3fFG0bGbcDXNdzwyv4a4GoLlKf+VkB1d8NYsJDaQyGaaJmYhgtfVh9e75irs/8PeWBSBamKCNyM+9Oc3E6oQMZkXnSKLbI7tt4WuekcC6SKaa7wHlvlPR9OVVa8bgx3ZCXlJa4m2E4W1G1vW0uMGMMfOvDvvQE53DUdZr43LwMw59r7r0pfAF2enOBVXGSHdchqGRBYrajZ+o5mFyDRFZL7A7rrKCugyCyXM0qx40xNEnFE6gDhBrKSqDAdS6BCSMFfFQXF5ufLsIy4NiGMUUs3qTeDyrl2SDoOYdzTJ5pAptGIYVZqN2OrwNRsGTplD5Jx80LA5a5RKcrrjY/jBLgNfpDm4mrV4UYkCTPN/X0BdKvDXT2fFqEcNTROVtBe5fRQB76o7yMKsgLBF/jArcYOpdXnl1XEPWwP8OxnQapDydkvXAEIzl7wgqZ+XeQv5kdM5Q0ngxR7t2wlZn0yYtxEM2YWRjgvvlJoUBvpvM/aKw7Yi3dJfbDbLeuCOPBm5lpnCbGuOCuP3wbCzAkLLqLRp5ULhVUlMoiI+OE0W1lUSX8FxMMBvdBdHbYzUYsfmHl+w8fKdt+GbAo3qQ9Vd+LBWS5l+EzPK8BFGI5W5Qe/5pqQyPAR4WgJOwU0V2fArBJM5TDc+hb5q/gxhM9oF9FMqxaVbKXrPWiwhxsI8eBKq1PVlzEGknfiEGGyXwAhqm9qOW5pq/WP8wmAwIeqXKM+ZXpMyX6SAAAwVZ5k+NddGAW7GYWKI6O0GG4cZaC/8Es1zHAiY2DStf6AD0b7d9fPjU+Tyf3j7+r0OGzH+4RG2nFRc+AsGMC6lvWbfGLiNgFGDuoDZl2NkIUNPx5nInSxW3eQiNQKg/k6xgaEDTP2e9ZbB2P/c+qXrdMoXHBknt3l1vwbGHAalR4tk1YjpG9CFvr4Zdwzv+Dv8qOJ0P4Ci4c1ajRuOEJNvKwsPU+1l4Pr1mQrgWzKhENUcD2wT+D8YFVF+8K7gsAPPcW8Io2RHeX50v3iHcwwv9P0XQ09wAazZdm4sbeFPz3H1P19J2ef4O4Rh0RQtMlWP5szpCjbAh3acZpbimULNIMTX2G5OqJ6TIz7ZQAxM7dlhRNu5nbpHm6yhzCMp6yoXDAJ4CkMBVUoKBWEULH1d9r2Ml/RaYmjUh1FULhW++/U1xk5yoUbgLYfnSoo0q8sbnM6r6kDy1cM0KHq/5p5NgVdvCf7/Z9lgbx7Yda5XJbUmK8ubIqYaQm6cV3AgDs8e8ZsUiHvA8KJfu0ZqqGQrVo4HQUl8q+IGN0sLskO9q08Ts4dZZyXcnDQoc7XQ0N25Sq7IcKPhvV/MUrJBtPLhsSdpMYI9FXkm6Y9lnm6+KnJ6IK+KH8ptrGbz8p+tN8ZeEiqHZnfN/5c09nq7cNKs9lUeAv8y5/FxO7Mw5wEPbt8WM4I1M1ni9cXmjoTNfWmBn2UcPB8rBGmkKj0pGN3FAUQwDsWwKJQCzjYwpBiSx0kNZzAs4WMQk5c2vZ5eJa3SCUSxUjSJX+zU9OlbTKV4xQkzTxxjWHn2b/oGWpSeUeLqgDDRM0sWctP1ldE5lW5n3QwpXuD3hmVi8QtFd/cgPHH4C27PpZ0kj3ENZ0MmDjLKhbRA3vuiFxJR8sMRC2nOZkVG/w0uo3qHRy2cWA5OA40n63vrBV5+JknMCfVNgM/JrG05uMzngiFMQwXdcw43l3q+zjwJ9kmjYYsoZ6fdLIlSCakZDGYyNo2PvzkoXhDQWRL1C5VB51n7K09nCQPV1lZ+zijeOshc5+EEOJONr1Dn4Bm/UZ7g+sq+x1dmaWaFazyXAA5aBNG2Nl4lfYS9kysVoRXU/Yy8bZMnV0EcoZCLpNK+1CDONFlB0L9jDpJdJPzA1aDwS9b2F9w1iilGtjMOJJvOXhiLgbPK49F21uZpM9lBVQ3+dFOGHvj8xtlrBEUPwdTQJ/pXbj+yTqqtW0nR1eB1FR5uERLBdTRPrjU2V2wYMtB6EYzo1AJCrSZ1XCu2X40ppV/sUNmdk4fwxC5UYqHOj5vRWwbLQyikoJT/ul8LpvjEz+/0eTp/LCyOtbWXQ6YnYpqoLFzhSS6NxPSylhoNY0f4vtOwKYNrsYYsEVSuArBnmQVtg2dZoyHyeDh7BSjDKYSu/SBlFQAqxnH1DIzN6UwgoBvQ5QE6fNMKxnxCnrMT3iKkZWEAr/SUfOCNJgj0DWzTSCcpCsDWsYvDM5TXl7Y2O+XOBMcagNz1Dsbr5KI9a4cm1PsZgwIC7b8wwHFaCOcX+iVzSuzMs6KtbNJc/IUy/4R5KuBmA09+HWVEeGBtIMEF1KvLGzlOxZ1tnXm1ka+9scv7QLMCYu6VO6cfr+gfMi/Y1rmFZQ/2H3TIKV9tcL6PjO3zvhfxxehMfqb3Kx2lJ5PfXTpSGxsl7IWatwJpbNWAtSjnMVT+7vqtudhSeDOeIR7eIXAO31whlZ7AFBWbGbGU9oDdKnc8COmRtbBAiw+GeaGzf8jQTkdNvz/r72TCRI/2QY2NtY9mwI65/GHu+ugAS/qa7XiR6/5zFwpZ5GZu3v0oLtSaPF+CPx+QnpRFR9EYk4xXQ6NNpj3lbPjgCFZrdS3UOJNIeFEUbu5TeRNNNTjUH0JA5qmr7nyjTcr49hFT4RAdHaN8cSNRFcNdZI8ZeyxOzrxD55fgpfsDoTeB3IvG7WrgfKOTrULRy37vafqiXX2/nrlXwlW1iK5J2C4Ee8Kau5BtsNz3fqM3jGkEJ15yuh6Z56m+R8nYcfYFGNkM1WVFLS5wgqBVcPqQoHQ0xH+GlOmnXAGZqO/x7bmDsQ/PTQCWi9PNrzsOdt+f6iDd4mZvH1CzG/nJn3SXgnpl3zQr5rH73S1v8Il+8JJrV4IVtVmUrq0qG6B7hXmEDCi1eFhz1H+mQ1uRKWWD4Mn9P5NzIRLowPBRlcH5R2ZB7PgeLaO42SLSzUcgrRsDUvbSYqNbsSKbpD+8YrRmFnIOt1g9DpEgKrZVpLCIjCgdHHmsJNFPWB/W6acB4gLxPpcgiGmXkmlpvn4vx7C2zMEWSD/SOPN4cwvpJEmp6Nf4+7+ZFKyJYcNk7N6Hg1kc4zxWxJ3Y51tNNzxfz8RUOOAFMz8aqBxaZgUS7CwfBhq00+f3aEXzEPNKgF1JDJZ5YEGY8nqaNZAYtJN3TczDw0HYf41MLeb+5qmdGHAcDJcxMDHHm0hFsuYdoLsMiRXHJ2BUK8yMYW+7NRq06xTYCbDYllfh+rgqUlnNmvU3Pbhrw9W7GbHlQvFmgvBemV+JO1qpaTu9BAPAEe9gNlRDDRtY5nAqDzN2GCSmpa0XyXf46gk6lvE9ahRmV0Dt7sQBpo4HNhRFnKSHKJEH3nyu2jQQGmVsghNKWSX9PuHm0fNcIx8jSdoGLoHaEQ9CtRaHMIjjw/7lSVnlOvAy0kI03MRZWTSWFDjv8CZXC/LHNLf2uHF0aM8iyT1HgZdBmjNX45wfL6hmzGXWgjZQiYT/f4XjkGcHGRklZ6wNqStPZYMDbjr0jpzzxz5jP7hDxQ/dYC0zJtq1eQ+eqsxuy/9Mo+Ep7gBkq71R27dOftZFm+WJV3xXKYqtSbAlzaX6T8/c3dhhnAoFa7pqeN/BIWhHcY6eyd/QKelWVuVuOvuyb5/CGDHsyfm7KUuHHbqm4VnNVzbKcO+cWw7Q0SiTEe5r0mk5dXzuFHt+tubWyGBfUt/w+HjR/i9vrKHTgnqvWK8zKt/FS0sbmOlA7bkIkoHB/7rdnrugQVAfbXSGMoHbVkMWnoD/1/r9HBbJpFGM/RgAXTEE0RnXYPCh9xFFhDVTjjbQoHArZgAAAABJRU5ErkJggg==";
            byte[] byteArray = Base64.decode(backgroundImage, 0);
            // Each branch only chooses the input stream; decoding into a drawable happens once,
            // after the if.
            stream = new ByteArrayInputStream(byteArray);
        }else{
            dm = context.getResources().getDisplayMetrics();
            String backgroundImage2 = "iVBORw0KGgoAAAANSUhEUgAAAEIAAABCCAYAAADjVADoAAAMZUlEQVR4Xu2bC3BU5RmGn7O5bEKCEkjEaa1iTFbQehnEERCQVBEsQx2HiYSBdsbRFtRyyVRAQUcorRURrdhRYabWW8Fip4PM1NHSQlpvlYqjKAQ2EMItZANhQy67CZvd03nP2QMhsMkmJJCd4Z/5ZzfLXs7/nPd7v++/YHCxWQSMixxsAhdBRJVwEcT5BnELpPiuuCJ5UUFB35mTJ+fh919DJHIZzc3pJ8OzuTlAIFBFerp3yUcflb+xa1egoqKiBVDv0dajirg2O7vvlsmTL08fPnw04XCByzBGGaZ5lSschlDIoKUFq4dC9qNp2s/DYTMSDptmKFROKFRCUlLJgYqKT4evX3/EB409QaRHQNw8ePCgTfPnj8rKybmfxsZJnDiB1Zub7e787UAQGHWBiETsR+e5AygcDgF/3V1V9beiTz/dstXv39+dQLoVxMo777xu1tSp48nLm4nP5yEYxOqBwOm9qekUFAHQYI3opehRPSkJXC77uboDRu+PRHbQ2PjSs17vpif27NndHUC6BcTDEydm3Tt06LTxEybMobIyj8ZGaGiAujo4fvxUr68HdcGRMuwwsFVg5TADkpNP9ZQUcLshNdV+FBw1fUYtLe3rNTt2/GFjaemf34CmcwFyziDWzps3umjixHnU10/i6FHQ3fb7obra7nrt2DEbhuA4anAkrzvdujkqEBABSE8/1fv00eBtIIImkHp/Tc1fVh879tyMysqvugrjnEBsWLBg1qRx4x6juvpKa5AacFUVVFbC4cM2iNpaOywEwBl8Z65WA3WUISgZGSAgei5YTmi1tHjfra7+3dSqqjc68/XOe7sEYvPixcljhw5dCTxATU2aFQICsH8/HDhgQ5AqFAYyxrZ3vUtXathApAaBcLpec7JNS0s9odDLxoEDizr7E50Gsa64OL1wzJg/EQxOsbygpsYGsHcvHDwIR46c8gEn9jt7Ve29XyGhwasrTAREIaRmZ6Yw4fAqo6bm0c78bKdArCssTCqcOnUNjY33W6EgFVRUnA6hqyHQmat2jFUABERh4ihD4RcIRCKG8UdXQ8MM5Zt4vjpuEOsKC1MLp0x5hfr6By0lSP5Swe7dthLkBcoEjqPH8+vd8R55iJQhKOr6fWWlpiYisHxpJLJwcRyVaVwgCiHp9SVLlmTm5y+ysoDPZwNQlzHKJLvLC7oCRzBknEqxet7SQiQYJByJhGsHDvzVZT6f/KxdZcQF4p3Zs++bdvvtqzl8ONsCUV4OXq/tDVKC0lh3GGJXIDifcbKLgJgmZlMTgUgENxx6FqY/BSXtWk9Hv7127txBRSNHbqCy8gbrzu/bBzt32hBklL0BQlsYuinhMMFwmOPAJfBZMdy7Go7GGm+7irgnL8/9wYoVy9i9e45VC8gLBGHPHrtQkidcaCW0HZmUoW6ahMJhaoEGIAQLr4XnVJeeDUa7IN6fM2fMT66++n0CgX6WL5SV2SGhbCHD7G0QWivDNImYpqWIY/Y8vvpDGDcXtnUKxPU5OZnfvfDCa1RUTLMKI4VEaamtCv2tkOjlTe6oObvi4QiQDStzYZ4qjraXHlMR386ePfKHAwduIhBwn1SDQkIF04XMEJ2EH4wqohqog8aP4danoDQuEN+DPoeWLVtp1Qwqn2WMCgmVz1JDAjXpthZMHxiC0QzP/RgWtvWKsypib1HRoEHXXFNKc3OaZYpOzeDUCwkEQhN83brD0X7cMI72u+OO/IKSEvnoyXZWEOHi4pkuw3jVyhQyRoGQR6is7q0GGePmOD5RBVRGveIQTJkD6zoCkRx69NEPkmGcFQYKB4EQkAQwyLPxkE8oLLS2JyD74d3HYGq7IB6+4Yasl0eMOJgUifQ5WUDJJFVBJmhTilDWEIgDgA/231lYmH/9e++dzB5nhIb5+ON34fNttO6+KkdNrGSWCpMEbaqgaoB9QIUNI5iamztmVnn5l86QzgTxyCOLqKv7jbWiJKMUCM00lTITtMkn/GDuA6Mc2AsnUvPz58wpK3stNoiHHnqH+vpplgJUM2i9QVVlgplk23umClNqKAP2QMSdn/9ycVnZ3Nggpk//mLq6UScVIRBKmwnelEKlBoFQT8rP37CgrOze2CCKiso4fjzPWtyQIlRSawU6wZscTiBUUu4CXB7PF4u83uGxQUyefBS/f4A1s3RAJLBROgMVCO0ECcQOvejx7Pq11zs4NohJk2qore1vhYZCQitQUkeCN03FpYhvozBMj8f7jNd7bWwQ48cfo7Y2y0qfAqGMIXUkeNMsdCf2HHy7xpKfX7airMwTG0RBQTW1tTnWNpxAKGMkcOp0BloXVYJAfKfdRY9n50te75DYIEaNKqWmZrCVLjW3kE8kuCKidYQF4JtoeKR4PJ+84vWOjg1i2LBN+P0F1t6ivEGqSHCP0AxUc42vo6Ghx3SP573Xvd77Y4O48cbV+P0/t9b9pARNvJQ1Erig0nGbQ4B2iNW3QfhSj2f5217vE7FBDBkyl5qaF619AvmEwkM9gZvOC6iq/B+w1U6fTQM9nhnveL1vxQZx1VUjqK39zNpCU5MqtFDbE/uY5wGu/KEezJ1gfAFolrUX6q/OzR32Vnm5NyaID2677ZIJ27aVGykpAyyfcLbQzvdWXjdBUlho8VYm+Xk0NIKwayMMab0vesbscywkb4Q1ySkphacdyNDmaoI1qUFhoTUIqUFdtUQ9rNoCM1sP56xLdWZmZlGooWFtsmFg6DyCwiIBQ0PZwqkfPgH+G13RboZ7PocPOwSxeezYy28pKdmeBP3TNEFJMCXocqUGraBo0VYG+e9oRRmG/Q0wZCucttIUa18j1UxLW1LV1PR4hnJuFIbeHNeucS8Ap1UpLS5qovUZ8HFUDamwYCM8Dzo1cKrFHNfbGRk33d3YuDkCWYIhZehMWyLA0AjlDVKD6oZN0al3BKoOwa060dH2XsUEcT2kboXn98KsS4HWMBQqvVkZCgmpQcaokJA3yCv6w1Mb4Jm2ahCUdsczD4Y+AusD8INLwOwLhpSR3CpUekEUnHYJym0q/7RiLQA6FKHbnwI7D8JErz0bP6N1dGOTtsB8E57pA/RrBUNh4oRKb4Ahc1RIaLqtvQvNMv8VNUgNsg888CG8GevkTEcg+BkMeBLWVsI4hUiWffBCX2wpI3oW9oKzkDnKF7R/oRUomaOyhV5Lg3Xb4YHKNpkiLrNs/aYZMOanhvFmwDQH9QMGAIIiGCrEBeRCNkHQGpoqSCdLbIn6QqZhbNtlmtPL7cWpmK1DRTif/HtW1oyg3/97N6QJxmVRdchE3RfQMwRBBYEg7GlVRmvdPQQNd+XkPLj0yJHT9jm74hGnfWYNPBGBpamQ1D8KIwfIjMJQmJyv4kt+4EBQOGiJXirQWoMgJEOzC4r/Ca/Go9a4FeF82dvwbBAWKCQE4/IoEIWKMorOwPa0bwiCUqSz3a/leU2x5Q16TRCApzfBsnggdJg+Y33JKvhtHcx3Q7IDQ8qQd8hIFSpOio33QuJ5nzKD0qP8wB9Ni1p+kylKEVJIGOrd8ORm0NnKuFunFeF88yqY7YenT0B/AcgGBgICIg9xSvPuACIAOvnSBOZxMHz2moK1BikV6G+1TDg0GOa/CGviJhB9Y5dB6PNjYcLdsPQYDOsbDRUBURcQvdY2ZDrjIbrD0rgUoL02eYGKI62maKNGJbTSo74zHTZ74em9dubsdDsnEPq1WyH3ZvhlGhQrdhUaUoRCRkrRo2DIUJVu3WCmgCGl6McdME5BpMHrHG8TGCqOVCorI+iuq1qUEnTyRXD0mTRozoTlX8JrB+2lyS61cwYR/VX3bTDyOngyCD+SaUoNGrzACIT+duYrms22nsTpO5xps6MAmZ58QOcaBEHVolQhk3SmjW5YvxuWVdgrcOe0ctRdICwev8jKujQjHB5RWle3MAVuTwGXjFOD1uD7gOkGQ6+1zi5SgUAIgtbLJfc6MARCqtC/O4N3gf673z8KsrOXfQNfbTh6tFuO+XUrCEeTs/Ly3Af27bupOhSa5ob7DDtC3DpDr7Tbdp7iDFR3W6bY5qJ0p8XI1wTr8jMy1uYOGrRz8fbt3XpypUdAtA5STeddMMKEAhNGp8KVqk5NWyji0to/deNDSRDU/wILQbkB/zFg87d2vXTWc9RdMoU2H+pxEGe7yOIRI77fkpqaa4TD2abLJQ+VCkwikSAul8/tcpUvLymRLZy3dkFAnLfRdeKHLoKIwvo/+1lYjgW6zn4AAAAASUVORK5CYII=";
            byte[] byteArray2 = Base64.decode(backgroundImage2, 0);
            stream = new ByteArrayInputStream(byteArray2);
        }
        // Uses the same decode path as the icon: the chosen PNG stream becomes a BitmapDrawable,
        // which is scaled to the screen density before it is set as the background.
        BitmapDrawable background = (BitmapDrawable) Drawable.createFromStream(stream, null);
        background.setTargetDensity(dm);
        // A view background is drawn to the view's bounds, so the image fills the 35dp square
        // behind both children.
        layoutBadge.setBackground(background);


        // The badge has no parent yet, so the caller can add it to any ViewGroup, including this
        // overlay.
        return layoutBadge;
    }

    /**
     * Attaches the overlay to the activity of its context.
     */
    @Override
    public final void confirm() {
        // Attach the overlay to the activity
        Activity activity = (Activity) getContext();
        // addContentView adds the overlay on top of the activity's existing content instead of
        // replacing it, and MATCH_PARENT in both directions makes it cover the whole content area.
        // A second call while the overlay is attached fails, because a view that already has a
        // parent cannot be added again.
        activity.addContentView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * Clears the listener first and then detaches the overlay. When the overlay has no parent, for
     * example before confirm or on a second call, the view tree is left alone and only the
     * listener is cleared.
     */
    @Override
    public void close() {
        // remove a callback
        listener = null;

        // remove overlay from parent
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup)getParent()).removeView(this);
        }
    }

}
