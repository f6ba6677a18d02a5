/*
 * Builds the 250-size reward banner from its layout resource, then loads an ad page into its
 * WebView once the base class's entrance animation ends. The base constructor calls
 * createBannerView before this class's constructor body runs. That is why the view fields are
 * filled there, and getHeaderView, getWebView, loadAd and showError read them afterwards.
 */
package reward.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telviro.kusurima.R;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import reward.core.RewardManager;

@SuppressLint("ViewConstructor")
public final class Banner250View extends BannerView {
    /**
     * These fields have no initialisers, which matters: an initialiser would run after the super
     * constructor and reset the views that createBannerView already stored.
     */
    public ViewGroup container;
    public WebView webView;
    public TextView errorText;
    public ImageView errorIcon;
    public ProgressBar progressBar;

    public Banner250View(MissionAchievementData achievement, BannerListener callback, Context context) {
        super("Banner250", achievement, callback, context);
    }

    @Override
    public View getHeaderView() {
        return container;
    }

    @Override
    public final ViewGroup createBannerView() {
        // Inflated without attaching, because the base constructor adds the returned view itself.
        View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.rakutenreward_banner_250, this, false);

        // Position the banner at the bottom
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        bannerView.setLayoutParams(params);

        container = bannerView.findViewById(R.id.rakutenreward_banner_250_top_layout);
        webView = bannerView.findViewById(R.id.rakutenreward_banner_250_webview);
        errorText = bannerView.findViewById(R.id.rakutenreward_banner_250_error);
        errorIcon = bannerView.findViewById(R.id.rakutenreward_banner_250_error_icon);
        progressBar = bannerView.findViewById(R.id.rakutenreward_banner_250_loading);
        return (ViewGroup)bannerView;
    }

    @Override
    public final void loadAd() {
        String urlWithParams = buildAdUrl(RewardManager.getInstance().banner250Url);

        // An empty result also covers the null that buildAdUrl returns when the URL cannot be
        // built. The close button is then shown at once rather than after a page load, so the
        // banner can still be dismissed.
        if (TextUtils.isEmpty(urlWithParams)) {
            Log.w("Banner250", "Unable to load Ad");
            container.findViewById(R.id.rakutenreward_ad_banner_close).setVisibility(VISIBLE);
            showError();
            return;
        }

        webView.loadUrl(urlWithParams);
    }

    @Override
    public final void showError() {
        // Only the first call changes visibility; repeated errors leave the views as they are.
        if (errorText.getVisibility() != VISIBLE) {
            errorText.setVisibility(VISIBLE);
            errorIcon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
