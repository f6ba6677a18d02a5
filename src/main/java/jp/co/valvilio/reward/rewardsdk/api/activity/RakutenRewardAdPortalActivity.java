/*
 * Portal screen that shows the ad portal page in a WebView, with click listeners on a close button
 * and a text view. onCreate builds the views, applies the WebView settings and SDKWebViewClient,
 * then calls loadPortalUrl, which assembles the portal address from the configured base URL, the
 * app code and query parameters. While the user browses, SDKWebViewClient sends each navigation
 * through shouldInterceptUrl. Pages on allowedHosts stay in the WebView; other pages go to an
 * external app, the ad browser or the SDK browser. A reload scheme rebuilds the portal URL, and
 * main-frame load failures show a bundled error page.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telviro.kusurima.R;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import sdk.config.AdConfig;
import app.reward.RewardApp;
import reward.core.RewardManager;
import display.DisplayUtils;
import errors.InvalidLogUrlException;
import ads.AdIdProvider;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.web.DefaultChromeClient;
import ad.support.AdUtilsKt;
import url.UiUrlBuilder;
import webutil.AdLinkParser;

public class RakutenRewardAdPortalActivity extends RakutenRewardAdActivity {
    public static final int unusedFlag = 0;
    public ImageButton closeButton;
    public WebView webView;
    /**
     * Hosts whose pages stay inside the WebView; hostMatches also accepts any subdomain of an
     * entry.
     */
    public final String[] allowedHosts = {"portal.reward.co.jp", "localhost", "ad-proxy.reward.valvilio.co.jp", "htmlfilecontainer.blob.core.windows.net", "grp09.ias.valvilio.co.jp", "rat.valvilio.co.jp", "securepubads.g.doubleclick.net", "googlesyndication.com"};

    private static boolean hostMatches(String url, String allowedHost) {
        String host;
        try {
            // URLs that cannot be parsed, and opaque URLs without a host such as mailto:, match no
            // entry.
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String allowed = allowedHost.toLowerCase(Locale.ROOT);
        return host.equals(allowed) || host.endsWith("." + allowed);
    }

    // Opens URLs outside the allowed hosts elsewhere (external app, ad browser or SDK browser)
    public static boolean shouldInterceptUrl(RakutenRewardAdPortalActivity activity, WebView webView, String url) {
        String substring;
        // handOff: a candidate for hand-off. Null, image, CSS and JS URLs are never handed off.
        boolean handOff = url != null && !AdUtilsKt.isImage(url) && !AdUtilsKt.isCssOrJs(url);
        if (handOff) {
            String[] hosts = activity.allowedHosts;
            int length = hosts.length;
            int i = 0;
            // The loop ends with handOff false if any allowed host matches, and true if none do.
            while (true) {
                if (i >= length) {
                    handOff = true;
                    break;
                }
                if (hostMatches(url, hosts[i])) {
                    handOff = false;
                    break;
                }
                i++;
            }
        }
        // Returning false lets the WebView load the URL itself. A URL with no usable host matches
        // no entry, so it is handed off below.
        if (!handOff) {
            return false;
        }
        if (url.startsWith(AdConfig.instance.get("rewardadsdkexternalprotocol"))) {
            String prefix = AdConfig.instance.get("rewardadsdkexternalprotocol");
            if (url.startsWith(prefix)) {
                int indexOf = url.indexOf(prefix);
                substring = indexOf >= 0 ? url.substring(indexOf + prefix.length()) : null;
            } else {
                substring = url;
            }
            activity.openExternalUrl(webView, substring);
        } else if (AdLinkParser.isAdLink(url)) {
            activity.openRewardAd(url);
        } else {
            try {
                Intent intent = new Intent(activity, RakutenRewardBrowserActivity.class);
                intent.putExtra("weburl", url);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
        // Stops the activity's WebView so the handed-off page does not also start loading here;
        // returning true marks the navigation as consumed.
        activity.webView.stopLoading();
        return true;
    }

    /**
     * Both shouldOverrideUrlLoading variants apply the same rules. The request-based variant only
     * acts on GET requests, so navigations with other methods fall through to the default
     * handling.
     */
    public class SDKWebViewClient extends WebViewClient {
        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            if (webResourceRequest != null && webResourceRequest.getUrl() != null && "GET".equals(webResourceRequest.getMethod())) {
                String uri = webResourceRequest.getUrl().toString();
                // The reload scheme is never loaded as a page. Instead the portal URL is rebuilt,
                // so parameters such as signin reflect the current state.
                if (uri.startsWith("rakuten-reward-sdk://reload:")) {
                    RakutenRewardAdPortalActivity.this.loadPortalUrl();
                    return true;
                }
                if (RakutenRewardAdPortalActivity.shouldInterceptUrl(RakutenRewardAdPortalActivity.this, webView, uri)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url != null) {
                if (url.startsWith("rakuten-reward-sdk://reload:")) {
                    RakutenRewardAdPortalActivity.this.loadPortalUrl();
                    return true;
                }
                if (RakutenRewardAdPortalActivity.shouldInterceptUrl(RakutenRewardAdPortalActivity.this, webView, url)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The platform calls this older callback for main-frame errors, so it swaps in the
            // error page without checking the frame.
            RakutenRewardAdPortalActivity.this.webView.loadUrl("file:///android_asset/rewardsdk_error.html");
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Failures of images, scripts or frames inside the page are ignored; only a failure of
            // the main document switches to the error page.
            if (webResourceRequest.isForMainFrame()) {
                RakutenRewardAdPortalActivity.this.webView.loadUrl("file:///android_asset/rewardsdk_error.html");
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The default handling cancels the load when a certificate error occurs.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * Builds the URL from adPortalUrl (member info) by replacing the "<appCode>" placeholder. For
     * example, app code "A1" turns ".../<appCode>/..." into ".../A1/...". Parameters are then
     * added in this order: sdkversion, signin, appname, adid. When the app code is missing or the
     * URL fails to build, null is passed to loadUrl.
     */
    public final void loadPortalUrl() {
        String url;
        WebView webView = this.webView;
        String portalUrl = RewardManager.getInstance().adPortalUrl;
        String appCode = RewardApp.getInstance(getApplicationContext()).appCode;
        try {
            if (appCode != null) {
                UiUrlBuilder urlBuilder = new UiUrlBuilder();
                urlBuilder.baseUrl = portalUrl.replace("<appCode>", appCode);
                urlBuilder.addParam("sdkversion", RakutenReward.getInstance().getVersion());
                // signin is sent as the text true or false.
                urlBuilder.addParam("signin", String.valueOf(RakutenReward.getInstance().getUser().isSignin()));
                String packageName = RewardManager.getInstance().packageName;
                // A missing or empty package name is left out of the query rather than sent as an
                // empty value; the ad id below follows the same rule.
                if (packageName != null && !packageName.isEmpty()) {
                    urlBuilder.addParam("appname", RewardManager.getInstance().packageName);
                }
                String adId = AdIdProvider.getAdId(getApplicationContext());
                if (adId != null && !adId.isEmpty()) {
                    urlBuilder.addParam("adid", AdIdProvider.getAdId(getApplicationContext()));
                }
                url = urlBuilder.build();
            } else {
                url = null;
                Log.w("RewardADportal", "Cannot get AppCode(cannot support)");
            }
        } catch (InvalidLogUrlException e) {
            url = null;
            Log.w("RewardADportal", "Portal URL is wrong");
        }
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rakutenreward_adportal_activity);
        this.closeButton = (ImageButton) findViewById(R.id.rakutenreward_adportal_close);
        ByteArrayInputStream stream;
        // Larger close icon on high-density screens
        if (DisplayUtils.getDensity(getResources()) > 2.0d) {
            stream = new ByteArrayInputStream(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAACIUlEQVR4Xu3bMUrEQBTG8W/xFBYeyM5CELQUBMHzaKWdhWKhlRcST6EgDxIIkkxm3rz3zUwmtmbX+f/ysiuzmwM6/zl03o8dYJ+AzgX2SyAwAKcAHoff3wL4aGxYzgDcD2u+BvA5t/7QBHwDOB4e9AvgEsBrIwgXAJ4BHA3r/QJwkgMgj20F4X+8rF0FICP0NlFsAWEuXk7cOYD31AmQ45eesMbLYWmtVwBeli7dmHeBFhBU8YISA1D7JKjjUwBqRciKTwWoDSE7XgNQC4JJvBagNIJZfA5AKQTT+FwANoJ5vAUAC8El3grAG8Et3hLAC8E13hrAGsE93gPACoES7wWQi0CL9wTQIlDjvQFSEejxDIBYhCLxLIA1BNmTmG5gyvGyjRXcyZGDLH5iN0Qs/tbSWZbnHndvx3jalhsTYGkSprj0nWc2QAiBHs98DZie5blLgT7644LYE7AUP66HPgVMgK5fBEOfLWz+bTDmg5XN/iMUEz9e/0UQPF8DUuKLIXgBaOKLIHgA5MTTEawBLOKpCJYAlvE0BCsAj3gKggWAZ7w7Qi4AI94VIQeAGe+GoAUoEe+CoAEoGW+OkApQQ7wpQgpATfFmCLEANcabIMQA1ByfjbAG0EJ8FkIIoPsvS0/vFyi2ba34SGpualVfl+/+hgm5ZeYJwA+Au0ZvmXkY1n+juWVGMX3tPWTtXaC9osQV7wCJYJs7fJ+AzZ3SxKA/JvogUJaRkH4AAAAASUVORK5CYII=", 0));
        } else {
            stream = new ByteArrayInputStream(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAABCklEQVRYR9WXMRLCIBBFXzovoJew1NbC1gNbamGrpafwApYOjplhkgB/mVViSrL8/wK7C+lo/HSN/ZkdwAVYAAfg4bw6S+AIPIFdrz1cgSuwAe7A3hEimJ+BNXADtimAFXD6BHpBxOYjzakc8ITImodVSCVhcaKQH5JGrgokgQSIPLdUhrJQBGKaUwIIuhZBS+ybWQFQIczmFoASRJW5FSAFEcb7JmPuHeoWxMk+/NrwLnQ4s3nNCvQgMUQYqzL/W4CmWzCV7T9Lwlypfb0MFQMlZnR0KGVoEbbESq3YLGg8O7JnQY35VJ/I9ohZXkiaXsk8zaXtmN21vPmPiXDZ9Q1RGpGv40CtOcALTZmKIQ7ivAkAAAAASUVORK5CYII=", 0));
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The decoded PNG is given the screen density so that its pixel size scales to the device;
        // the cast expects the stream to decode to a bitmap.
        BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(stream, null);
        drawable.setTargetDensity(displayMetrics);
        this.closeButton.setImageDrawable(drawable);
        this.closeButton.setOnClickListener(new ClickActionListener(this, 0));
        ((TextView) findViewById(R.id.rakutenrewardadportal_gopotal)).setOnClickListener(new AdPortalOpenListener(this));
        this.webView = (WebView) findViewById(R.id.rakutenreward_adportal_webview);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A fixed 100% text zoom ignores the system font-size setting for page text.
        this.webView.getSettings().setTextZoom(100);
        this.webView.setWebViewClient(new SDKWebViewClient());
        this.webView.setWebChromeClient(new DefaultChromeClient());
        // Every setting and both clients are in place before the first load, so the initial
        // navigation already goes through SDKWebViewClient.
        loadPortalUrl();
    }
}
