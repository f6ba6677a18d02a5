/*
 * Shows a banner ad in a WebView whose width and height come from an RAdSize, converted from dp to
 * pixels. The size comes either from the XML attributes, through readAttributes, or from setSize.
 * Until a size exists, initViews only clears the view and leaves a white background with no
 * WebView. The attribute constructors read the attributes before building, so the size and the
 * app-context flag are already set when the WebView is created. setSize updates size and apiSize
 * together and then rebuilds the view.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import display.DisplayUtils;

import jp.co.valvilio.reward.rewardsdk.ui.ads.api.v2.RAdSize;
import jp.co.valvilio.reward.rewardsdk.ui.ads.api.v2.RakutenAdCommonView;

import resourceids.ResourceIds;

/**
 * Banner custom view class
 *
 */
public class RakutenADBannerView extends RakutenAdCommonView {

    /**
     * Ad banner size
     */
    public RAdSize size = null;

    
    public RakutenADBannerView(Context paramContext)
    {
        super(paramContext);
        // Here size is still null, so initViews only clears the view; the WebView appears once
        // setSize is called.
        initViews();
    }

    
    public RakutenADBannerView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        // The attributes must be read first, because initViews returns early while size is null.
        readAttributes(paramAttributeSet);
        initViews();
    }

    
    public RakutenADBannerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        readAttributes(paramAttributeSet);
        initViews();
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param isAppContext Whether the WebView is created with the application context.
     */
    public RakutenADBannerView(Context context, boolean isAppContext)
    {
        super(context);
        // Set before initViews so the WebView is created with the chosen context.
        this.useAppContext = isAppContext;
        initViews();
    }

    /**
     * Retrieve ad banner size
     *
     * @return Retrieve ad banner size
     */
    public RAdSize getSize()
    {
        return this.size;
    }

    @Override
    public final void initViews() {
        setBackgroundColor(Color.WHITE);

        // Clearing first makes each rebuild from setSize replace the old WebView rather than add a
        // second one.
        removeAllViews();

        if (this.size == null) {
            return;
        }

        this.webView = new WebView(useAppContext ? getContext().getApplicationContext() : getContext());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getResources(), this.size.getW()), DisplayUtils.dpToPx(getResources(), this.size.getH()));
        this.webView.setLayoutParams(localLayoutParams);

        setupWebView(getContext());

        // -1 is the colour int 0xFFFFFFFF, which is opaque white.
        this.webView.setBackgroundColor(-1);
        addView(this.webView);
    }

    /**
     * Read the size and application-context attributes set to the view
     *
     * @param paramAttributeSet AttributeSet
     */
    public final void readAttributes(AttributeSet paramAttributeSet) {

        TypedArray tpArr = getContext().obtainStyledAttributes(paramAttributeSet, ResourceIds.bannerViewAttrs);

        // Index 0 of ResourceIds.bannerViewAttrs is read as the size string; when it is absent,
        // size stays null and no WebView is built.
        String adSize = tpArr.getString(0);
        if (adSize != null)
        {
            this.size = RAdSize.fromValue(adSize);
            this.apiSize = this.size.toAPI();
        }

        this.useAppContext = tpArr.getBoolean(2, false);

        // The TypedArray goes back to the system pool here and must not be read afterwards.
        tpArr.recycle();
    }

    /**
     * Set ad banner size
     *
     * @param paramAdSize Ad size enum
     */
    public void setSize(RAdSize paramAdSize)
    {
        this.size = paramAdSize;
        // Keeps apiSize in step with size before the view is rebuilt at the new dimensions.
        this.apiSize = paramAdSize.toAPI();
        initViews();
    }


}
