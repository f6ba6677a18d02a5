/*
 * Shows a full-screen overlay: a translucent grey backdrop, a row holding a close button, and a
 * fixed 300x400 dp scrolling WebView panel, all built once in initViews. loadAd goes ahead only
 * when the context is a live Activity in portrait. It then stores that activity and calls
 * requestAd. attachToWindow later adds this view to that activity's decor view, again only if the
 * activity is still live and in portrait. The close button calls close, which removes the view
 * from whatever parent holds it; apiSize is always fixed to FULLSCREEN.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import display.DisplayUtils;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import jp.co.valvilio.reward.rewardsdk.ui.ads.api.v2.RAdSize;
import jp.co.valvilio.reward.rewardsdk.ui.ads.api.v2.RakutenAdCommonView;

/**
 * Interstitial ad custom view class
 *
 */
public class RakutenADInterstitial extends RakutenAdCommonView {

    /**
     * Interstitial ad section
     */
    public ScrollView scrollView;

    /**
     * Activity
     */
    public Activity activity;

    /**
     * Constructor
     *
     * @param paramContext Context
     * @param paramAttributeSet AttributeSet
     * @param paramInt defStyleAttr
     */
    public RakutenADInterstitial(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        initViews();
    }

    /**
     * Constructor
     *
     * @param paramContext Context
     * @param paramAttributeSet AttributeSet
     */
    public RakutenADInterstitial(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        initViews();
    }

    /**
     * Constructor
     *
     * @param paramContext Context
     */
    public RakutenADInterstitial(Context paramContext)
    {
        super(paramContext);
        initViews();
    }

    @Override
    public final void attachToWindow() {
        super.attachToWindow();

        // -1 is MATCH_PARENT in both directions, so the overlay covers the whole decor view.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
        localLayoutParams1.setMargins(0, 0, 0, 0);

        // activity is assigned only by loadAd, so nothing is attached before a successful loadAd.
        // The state and portrait checks run again because the activity may have finished or
        // rotated since then.
        if ((this.activity != null) && 
            (!this.activity.isFinishing()) && (!this.activity.isDestroyed()) && (DisplayUtils.isPortrait(activity)))
        {
            // The decor view is the window's root view, so the overlay is placed above all of the
            // activity's content.
            LinearLayout.LayoutParams localLayoutParams2 = localLayoutParams1;

            ((ViewGroup)this.activity.getWindow().getDecorView()).addView(this, localLayoutParams2);
        }
    }

    /**
     * Close this view
     */
    public void close() {
        // When the view is not attached, close returns without doing anything, so a second click
        // or an early call has no effect.
        if ((getParent() == null) || (!(getParent() instanceof ViewGroup))) {
            return;
        }

        ViewGroup localViewGroup = (ViewGroup) getParent();
        localViewGroup.removeView(this);
    }

    @Override
    public final void initViews() {
        // The API size is always FULLSCREEN, whatever the panel's on-screen dimensions are.
        this.apiSize = RAdSize.FULLSCREEN.toAPI();

        setPadding(0, 0, 0, 0);
        // An alpha of 204 out of 255 makes the grey backdrop about 80% opaque, so the activity
        // stays faintly visible behind the panel.
        setBackgroundColor(Color.argb(204, 124, 124, 124));

        // Listener object is created but never enabled
        new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };

        RelativeLayout rlWrapper = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(-1, -1);
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16), so the column is
        // centred in the screen.
        rlWrapper.setGravity(17);
        rlWrapper.setLayoutParams(wrapperParams);

        LinearLayout llWrapper = new LinearLayout(getContext());
        // 1 is LinearLayout.VERTICAL, which stacks the close-button row above the ad panel.
        llWrapper.setOrientation(1);
        llWrapper.setGravity(17);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the
        // children.
        LinearLayout.LayoutParams llWrapperParams = new LinearLayout.LayoutParams(-1, -2);
        llWrapper.setLayoutParams(llWrapperParams);

        LinearLayout llCloseButton = new LinearLayout(getContext());
        // The close row is a fixed 75 dp high; its bottom padding is offset against this height
        // further down.
        LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(getResources(), 75));
        closeButtonParams.weight = 1.0F;
        llCloseButton.setLayoutParams(closeButtonParams);
        llCloseButton.setGravity(17);

        ImageButton closeButton = new ImageButton(getContext());
        LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getResources(), 30), DisplayUtils.dpToPx(getResources(), 30));
        // The row centres its content: a 270 dp margin plus the 30 dp button is 300 dp, the same
        // width as the centred panel. This puts the button's right edge in line with the panel's
        // right edge.
        closeButtonLayoutParams.setMargins(DisplayUtils.dpToPx(getResources(), 270), 0, 0, 0);
        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setOnClickListener(new CloseButtonClickListener());

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Flag 0 is Base64.DEFAULT. The decoded bytes are read as an image stream on the next
        // line.
        byte[] buttonImage = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAFoAAABaCAYAAAA4qEECAAAIv0lEQVR4Xu2dUXLUOBCG3R5IXsMj46GKnGDDCUhOkOQEkBNATsDmBIETkD0BwwlgT7CzJ0i2GA+PO68xGYvqKXnLo1FLLVmWnCyuShWFPbb0ufWr1W5JkP06ohCAKE/59ZDsF+hIRjBo0N+/f39+d3f3HFmMRqMDIcRemwsAzFar1RL/79mzZ18jMfN6zGBAz+fzgzzPD4UQv2VZdiD/XCu1RPh1Xc/yPP8T//306dMb15v0cX1S0IvF4kQIcZxl2UmWZRvWGrCyMyEEWvsfk8lkFvC+TreKDhotFwDe9AyXgnADAB9ub2+v9vf315IT64gG+tu3b4ej0eidEOIwVuUMz0HI0zzPL2JJS++gPQFjE8e/f+q6XndyALBsN/3r6+u9R48eoZbjuef4l2VZo+/rDpR5XFVVdd63hfcGGj2Guq4vpUTY6nwjhJgKIT6H8B7w2avV6hAAXjIlCi38Q1EUv9sK6nu+F9CLxeKtEOKdpYNbCiGuYnRSstN9xXjp2HGe9dFpBgWNzXl3d/eTRYfRei8mkwlCjnpIS38DAK8tRnAR2rqDgUYtzvP8k6ECyQCrbxMN4vHjx+8A4C31pgHg6+3t7Wko7Q4Cej6fvwaAj0She9c/32aBFi6E+GhogcGkpDPo+Xx+SVkGWgUAnMVyoXyBSw1HQ9ENmrAvOeqq251Al2WJhUO90x3Bdc4XJOd30ktC6Vu7jMrRGbY3aANkjDecjcfjKaeCQ7vGVK8ulu0FuixL9DfRfQv+5ocA3tDneFu2M2hDIWZVVR2F6qVTAzfBrqpq37WeTqBlQOgvDYQHBbmpn8moiqJ44WIMbNDoe+7s7CBkNY6wzPP8xdA9Cxco7Wsp2EKI95PJ5Jx7XzbosiyxR8a4cfvw1ixuAYdwHdUnAcApt9NngZZ+JoLeOGRcIPpQOgV8ytC4em0FLSXjWnXmXZtOCjghn2mQzquiKM5sz7KCJkZ+M9fOoN3BpAgotUHI4Ncht9k3v5XxnC8q1Lquj2zhXSNoOVpCa1Yl44XPkLQ1GGBZgc1KfM5Ly0RY+FUdQ6JO0qczPAw1jMfjI1N5jKB1oyRfydDcKzrsNuQGiitsSkptVk2CJqx5yRX/9ts1DGujwdZB9oWtc/lsVk2CJuA4B4osIVSsa++wTZAl7GVRFE9cpKgsS5TUjTGFyaq1oGXB/lV9Zh9rxntYony9wuZA9gkWEQZEGo0WtPzmhx9W24ezNTPlo7ksuGX3BbkpsM6qq6p6oouDaEGXZYlD7Y24bJ7n+12H2TEtu2/IsqVuRTEB4Hw8Hr9XZWgLNNEJTouiOHXRMOraGLBjQMb6Eay0Y4wt0DrZcHWBbC+kT9ixILfkYysGpJMPHegv6sdKSndsQE3n+4AdGzLWT9cp6gxzC3RZlkIBFEw2VPAhYaeAbJCPrY59A7RuLE+JexdrDu2NpILckg/VebgpimK/Xc8N0Dp9tg0tQwDvYtmpIUv52Eq5UOV2A7SuwkVRWCN8qWAPATKl06qBqhatdoTe4VAf+C6WPRTIWE+O5KoWjcPudrZObx1hFz8b85l3dnbWoU7iPtE/sWmciI2RtApa9Tg6Dbt9rFqOuEwZUHgJ5vNRc16iQ5ZlVtlteB6DBM2ErXuPSSBjQRaLxYbsqmHT/0DrdCb0iNDVwhma3b5lMsidQcdw7WzwmbCTQn4QoKlPR7FGrzZDaM53ko7UFs1w4docgsezuZA7W3RKjXaE3DBJBptt0YSLksS984ScFPa9A82AjD40TvJU8wCTykhZlsbB3qBGhhzIzYdUhjcSVUacRoY283fpHFyvdYHc3HsosHV542p4eRDROx/IQ4Kt+8pijN7p8oCFEF55dlyL7gJ5KLB1+XjGeDQn3McFyLkuBOQhwNakZ5i/sBAuXi+h0pCQU8ImsrrM3wwlaPX7l3Nems2a+4CcCnaXr+C67Bv2XI2UkFPA1k250GV1bX0PJKa4BfFJ+7Rk9QXHcP0I2eBlKkn52EpJ7ZpEExNyLMsm8qR5uXcStG4KsnfcIwXkGLB12aRUMqg2lYBI3ttyWWx6jOdTQu4TNjFxiPTQnDL+fcKm1BxFCSHalxGLZjunVajhCqyPaYInCZp4Y15zWIjs+GiQLZbtPI+dMB5jizdmIeneWpZlXlqtwI4OmYDtDJlyFmyt3QiamsDom/0vYV/6zBnh9Afca6SMHPgse0HMC7f2X9a8Op222aZ6cSt8366jltHgfFu1gpYeCA7L1cwgLwm5b3Cb8hq8J1YsyAoaH0TM0so4b/K+gmWONNlrlbBAS9hbUy4wB+4hL4rSwDYsjsKeS84GbZAQr577vli6YRzAkoymnmzQ0qpxBfOtBVJwCWKfHnzosGXnh+nBav/kXF8n0Ca9fmiwDZC9xgDOoKXDTuUvO7/pIVp14+/rcrB9HQAv0BbYuKruqc/CKUOATnlYWDbb6M9Ufm/QFtjYvM5dV3dJCVr6ydhStRlQXSCvA05dK2eJik2rqjpzXfWwa5lcfy9DDQhZuzdAV8hBQONNTEsbo689VOtGK7Ys2O3V8eledGeLVpx6XONDO4kH4yOr1erCtpqWqzX6Xs/YhwB3JzrtunSGlx9tq5R0ibAJUtPSMDieDLi04BMAwJWCyS1EcIGuHz9+XISUvGAW3Q6+2NbPl9dG2+UHDSDLsleMTRR6W/s6OOgGuOxgUEpI6261kCkA4CZi01BNFZ8PAMcAgF6EdQOcPqy4rQC9gVa029hUFUnC3dpwV6G/m2307u7uZlQzbrbia3YWyvMcFw5kbxOFUlbXNbqivW5Y1jvoDsBtXUKn87H7imigGyoOu/x0Akn8eL2b0Wg0+hBKoriFjA66KZjcAwX189ilqXMr1rpuvdMbAHx2XfTV41nkT5KBbpcI3a7d3d3Duq5fumqspmZrjcfOFXeO61t7uS9jEKB1hW06udFotCeEMHouzVZ8QxkM9Toy5L7Z/+t1g7Xoh/ZCfgK/SizEOVEzxwAAAABJRU5ErkJggg==", 0);
        Drawable buttonDrawable = Drawable.createFromStream(new ByteArrayInputStream(buttonImage), null);
        ((BitmapDrawable)buttonDrawable).setTargetDensity(metrics);
        closeButton.setImageDrawable(buttonDrawable);

        // FIT_XY stretches the image to exactly fill the 30x30 dp button.
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // A transparent background means only the image shows, without the default button frame.
        closeButton.setBackgroundColor(0);
        closeButton.setLayoutParams(closeButtonLayoutParams);
        llCloseButton.addView(closeButton);

        llWrapper.addView(llCloseButton);

        LinearLayout innerWrapper = new LinearLayout(getContext());
        LinearLayout.LayoutParams innerWrapperParams = new LinearLayout.LayoutParams(-1, -2);
        innerWrapperParams.weight = 1.0F;
        innerWrapperParams.setMargins(0, 0, 0, 0);
        // The bottom padding is the 75 dp close-row height minus the status bar height. For
        // example, if dpToPx gives 225 px and the status bar is 72 px, the padding is 153 px.
        innerWrapper.setPadding(0, 0, 0, DisplayUtils.dpToPx(getResources(), 75) - getStatusBarHeight());
        innerWrapper.setLayoutParams(innerWrapperParams);
        innerWrapper.setGravity(17);

        this.scrollView = new ScrollView(getContext());
        this.scrollView.setHorizontalScrollBarEnabled(false);
        this.scrollView.setVerticalScrollBarEnabled(false);
        // Unlike the banner, this WebView always uses the view's own context.
        this.webView = new WebView(getContext());

        setupWebView(getContext());

        this.webView.setBackgroundColor(-1);
        // Placing the WebView inside the ScrollView lets content taller than 400 dp scroll; the
        // scrollbars are hidden just above.
        this.scrollView.addView(this.webView, new LinearLayout.LayoutParams(-1, -1));
        this.scrollView.setBackgroundColor(-1);

        // The panel is fixed at 300 dp wide by 400 dp tall and centred by gravity 17.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getResources(), 300), DisplayUtils.dpToPx(getResources(), 400));
        scrollViewParams.gravity = 17;
        this.scrollView.setLayoutParams(scrollViewParams);

        innerWrapper.addView(this.scrollView);

        llWrapper.addView(innerWrapper);

        rlWrapper.addView(llWrapper);

        addView(rlWrapper);
    }

    /**
     * Ad loading process
     *
     */
    public void loadAd() {

        // Loads only when the context is an Activity that is still alive and in portrait, where
        // the 400 dp panel fits.
        // Otherwise it returns silently and no request is made.
        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity)getContext();

            if ((activity != null) && (!activity.isFinishing()) && (!activity.isDestroyed())
                    && (DisplayUtils.isPortrait(activity)))
            {
                WeakReference<Activity> activityRef = new WeakReference<>(activity);
                this.activity = activityRef.get();

                // activity is assigned before requestAd so that attachToWindow has an activity to
                // add the overlay to.
                requestAd();
            }
        }
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when the
        // resource does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // If the dimension is missing or resolves to zero or less, 10 dp is used so the padding
        // arithmetic still has a value.
        if (result <= 0) {
            result = DisplayUtils.dpToPx(getResources(), 10);
        }
        return result;
    }

    /**
     * Being an inner class, the listener holds the enclosing interstitial, so a click closes
     * exactly that instance.
     */
    public class CloseButtonClickListener
            implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            RakutenADInterstitial.this.close();
        }
    }

}
