/*
 * Hosts a mission-reward banner that slides up from the bottom and shows an ad page in a WebView.
 * The constructor takes the layout from the subclass's createBannerView and wires the close icon,
 * the header click and the WebView client. It then starts a slide-up whose end triggers loadAd.
 * BannerWebViewClient either reveals the page and, after a delay, the close icon, or hides the
 * page and shows the subclass error; links to hosts outside TRUSTED_HOSTS go to a browser
 * activity.
 */
package reward.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telviro.kusurima.R;

import java.util.Locale;

import ad.support.AdUtilsKt;
import url.UiUrlBuilder;
import flags.HeaderProvider;
import ads.AdIdProvider;
import app.reward.RewardApp;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import reward.core.RewardManager;
import errors.InvalidLogUrlException;

@SuppressLint("ViewConstructor")
public abstract class BannerView extends RelativeLayout implements ModalCallbacks {
    /**
     * Compared with a link's lowercased host both exactly and as a domain suffix, so entries must
     * be lowercase; any subdomain of an entry also matches.
     */
    public static final String[] TRUSTED_HOSTS = {"portal.reward.co.jp", "localhost",
        "ad-proxy.reward.valvilio.co.jp", "htmlfilecontainer.blob.core.windows.net",
        "grp09.ias.valvilio.co.jp", "rat.valvilio.co.jp", "securepubads.g.doubleclick.net",
        "googlesyndication.com"};

    /**
     * Used as the log tag when the ad URL cannot be built.
     */
    public final String tag;

    public abstract View getHeaderView();

    public abstract WebView getWebView();

    /**
     * Called from the constructor before the subclass constructor body runs; it must store the
     * views that getHeaderView and getWebView later return.
     */
    public abstract ViewGroup createBannerView();

    public abstract void loadAd();

    public abstract void showError();

    public BannerView(String tag, MissionAchievementData achievement, BannerListener callback, Context context) {
        super(context, null);
        this.tag = tag;
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup bannerView = createBannerView();

        ImageView closeIcon = getHeaderView().findViewById(R.id.rakutenreward_ad_banner_close);
        // Stays hidden until a page finishes (plus a one-second delay), a load error occurs, or a
        // subclass fails to build its URL.
        closeIcon.setVisibility(INVISIBLE);

        addView(bannerView);
        closeIcon.setOnClickListener(new jp.co.valvilio.reward.rewardsdk.api.activity.ClickActionListener(callback, 1));

        getHeaderView().setOnClickListener(new MissionClickListener(callback, achievement));

        WebView webView = getWebView();

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Fixed at 100 percent so the system font-size setting does not resize the ad's text.
        webView.getSettings().setTextZoom(100);

        // Links open in RakutenRewardBrowserActivity with the URL as the "weburl" extra. This
        // needs an Activity context; with any other context the cast fails and nothing opens.
        getWebView().setWebViewClient(new BannerWebViewClient(tag, bannerView, closeIcon, url -> {
            try {
                Intent intent = new Intent(getContext(), RakutenRewardBrowserActivity.class);
                intent.putExtra("weburl", url);
                ((Activity) getContext()).startActivity(intent);
            } catch (Exception e) {
                // Failures to open the browser are ignored
            }
        }, this::showError));

        // Starts one parent height below its final place and slides into place over 1000 ms;
        // loadAd runs from AnimationEndListener when the slide ends, not from the constructor.
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.
            RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        slideUp.setDuration(1000);
        slideUp.setAnimationListener(new AnimationEndListener(this));
        startAnimation(slideUp);
    }

    /**
     * Appends query parameters to the given base URL: appcode only when the app code is non-empty,
     * sdkversion and signin always, adid and appname only when present. With no app code, ad id or
     * package name, only sdkversion and signin are added. Returns null if building throws
     * InvalidLogUrlException.
     */
    public final String buildAdUrl(String url) {
        String appCode = RewardApp.getInstance(getContext()).appCode;
        UiUrlBuilder ub = new UiUrlBuilder();
        ub.baseUrl = url;
        if (appCode != null && !appCode.isEmpty()) {
            ub.addParam("appcode", HeaderProvider.encode(appCode));
        }
        ub.addParam("sdkversion", RakutenReward.getInstance().getVersion());
        String adId = AdIdProvider.getAdId(getContext());
        if (adId != null && !adId.isEmpty()) {
            ub.addParam("adid", AdIdProvider.getAdId(getContext()));
        }
        ub.addParam("signin", String.valueOf(RakutenReward.getInstance().getUser().isSignin()));
        String packageName = RewardManager.getInstance().packageName;
        if (packageName != null && !packageName.isEmpty()) {
            ub.addParam("appname", RewardManager.getInstance().packageName);
        }
        try {
            return ub.build();
        } catch (InvalidLogUrlException ex) {
            Log.w(tag, "Banner URL is wrong");
            return null;
        }
    }

    /**
     * Detaches the banner from whatever parent holds it; does nothing if it is not attached.
     */
    @Override
    public final void close() {
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Adds the banner full-screen over the Activity's content. A view that already has a parent
     * cannot be added again, so close must run before a second confirm.
     */
    @Override
    public final void confirm() {
        ((Activity) getContext()).addContentView(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static final class BannerWebViewClient extends WebViewClient {
        public static final int INITIAL_STATE;

        static {
            INITIAL_STATE = 0;
        }

        public final ImageView closeButton;
        public final ViewGroup container;
        public final LinkHandler listener;
        public final BannerHost banner;

        /**
         * Set by either error callback (for the page itself) and never cleared, so a later
         * onPageFinished keeps the WebView hidden.
         */
        public boolean pageFailed = false;

        public BannerWebViewClient(String tag, ViewGroup bannerView,
                                   ImageView closeIcon, LinkHandler callback, BannerHost banner) {
            this.closeButton = closeIcon;
            this.container = bannerView;
            this.listener = callback;
            this.banner = banner;
        }

        /**
         * Because of the visibility check, the delayed call after a page load and the call from an
         * error fade the button in at most once between them.
         */
        public final void showCloseButton() {
            if (closeButton.getVisibility() != View.VISIBLE) {
                Fade fadeIn = new Fade(Fade.IN);
                TransitionManager.beginDelayedTransition(container, fadeIn);
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!this.pageFailed) {
                view.setVisibility(View.VISIBLE);
            }
            // Set delay to render the close button
            final Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main thread after 1000 ms; if an error has already shown the button, the
            // visibility check makes this call do nothing.
            handler.postDelayed(this::showCloseButton, 1000L);
        }

        /**
         * Legacy error callback: every error reported here is treated as a failure of the whole
         * page.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String.format(Locale.ENGLISH, "onReceivedError: code [%d]," +
                " desc [%s], failing url [%s]", errorCode, description, failingUrl);
            this.pageFailed = true;
            view.setVisibility(View.GONE);
            showCloseButton();
            banner.showError();
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A failed image, script or frame of the page leaves the page shown.
            if (request != null && !request.isForMainFrame()) {
                return;
            }
            if (error != null && request != null) {
                String.format(Locale.ENGLISH, "onReceivedError: code [%d], desc [%s], failing url [%s]",
                    error.getErrorCode(), error.getDescription(), request.getUrl());
            }
            // A null request is not filtered above, so it also counts as a page failure.
            this.pageFailed = true;
            view.setVisibility(View.GONE);
            showCloseButton();
            banner.showError();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Without a request or URL, the WebView loads as usual.
            if (request == null || request.getUrl() == null) {
                return false;
            }
            // Only GET navigations can be diverted; a POST, such as a form submission to any host,
            // always loads inside the WebView.
            return "GET".equals(request.getMethod()) && shouldOpenInBrowser(request.getUrl().toString());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Legacy overload: no method is known here, so every URL goes through the host check.
            return shouldOpenInBrowser(url);
        }

        /**
         * Returns true, which stops the WebView load, only after handing the URL to the link
         * handler. Images, CSS or JavaScript, and null URLs always stay in the WebView.
         */
        public final boolean shouldOpenInBrowser(final String url) {
            boolean opensInBrowser = false;
            if (url != null && (!AdUtilsKt.isImage(url) && !AdUtilsKt.isCssOrJs(url))) {
                // Urls whose host is none of the TRUSTED_HOSTS or their subdomains open in the browser
                opensInBrowser = !hasTrustedHost(url);
            }

            if (opensInBrowser) {
                listener.openLink(url);
                return true;
            }
            return false;
        }

        /**
         * Lowercases with Locale.ROOT so that letter case never affects the match. Suffix matching
         * needs the dot: for localhost, a.localhost matches but mylocalhost does not. Opaque URIs
         * such as mailto: have no host, so this returns false.
         */
        private static boolean hasTrustedHost(String url) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            for (String trustedHost : TRUSTED_HOSTS) {
                if (host.equals(trustedHost) || host.endsWith("." + trustedHost)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Implemented by BannerView's showError, which is called on every page-level load error.
         */
        public interface BannerHost {
            void showError();
        }

        public interface LinkHandler {
            void openLink(String url);
        }
    }
}
