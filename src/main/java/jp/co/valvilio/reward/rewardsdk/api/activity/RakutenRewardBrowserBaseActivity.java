/*
 * Base for the SDK's in-app browser screens. It reads the target URL from the weburl extra,
 * configures a WebView, loads pages with an extra app header, and lays a loading view or an error
 * view over the content. webView is not created here, and configureWebView needs it to be set.
 * DefaultWebViewClient drives the overlays: failures are reported as JSON logs to the SDK's web
 * error listener and flag hasError, and a finished page removes both overlays unless that flag is
 * set. retryClick clears the error and reloads webUrl, while closing either overlay finishes the
 * activity.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import text.StringUtil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.HashMap;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

import app.reward.RewardAction;
import app.config.AppConfig;
import flags.HeaderProvider;
import ad.support.AdUtilsKt;
import app.talsaria.ErrorView;
import app.talsaria.ErrorViewListener;
import app.talsaria.LoadingListener;
import app.talsaria.LoadingView;
import webutil.ErrorLogFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class RakutenRewardBrowserBaseActivity extends RakutenRewardAdActivity implements LoadingListener, ErrorViewListener {
    public static final int unusedFlag = 0;
    public ErrorView errorView;
    public LoadingView loadingView;
    public WebView webView;
    public boolean hasError = false;
    public String webUrl = null;

    public class DefaultWebViewClient extends WebViewClient {
        /**
         * Counts page starts not yet matched by a finish; every error callback and every sign-out
         * page start reset it to 0.
         */
        public int loadCount = 0;

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Unlike the request-based callback, this one never shows the error view. It only
            // stops loading, reports the log and sets hasError, so onPageFinished leaves the
            // overlays as they are.
            webView.stopLoading();
            try {
                String format = ErrorLogFormatter.format(errorCode, description, failingUrl);
                // The listener is optional; without one, the formatted log is dropped.
                if (RakutenReward.getInstance().getWebErrorListener() != null) {
                    RakutenReward.getInstance().getWebErrorListener().rewardWebLogError(format);
                }
            } catch (JSONException e) {
                Log.w("RewardWebView", "Errorlog format is wrong");
            }
            this.loadCount = 0;
            RakutenRewardBrowserBaseActivity.this.hasError = true;
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only main-frame failures that are not images, cookie syncs or videos show the error view
            if (webResourceRequest != null && webResourceRequest.getUrl() != null
                    && webResourceRequest.isForMainFrame()
                    && !AdUtilsKt.isImage(webResourceRequest.getUrl().toString())
                    && !webResourceRequest.getUrl().toString().contains(AppConfig.INSTANCE.getProperty("rgcookie"))
                    && !AdUtilsKt.isVideo(webResourceRequest.getUrl().toString())) {
                webView.stopLoading();
                RakutenRewardBrowserBaseActivity.showErrorView(RakutenRewardBrowserBaseActivity.this);
                try {
                    String format = ErrorLogFormatter.format(webResourceRequest, webResourceError);
                    if (RakutenReward.getInstance().getWebErrorListener() != null) {
                        RakutenReward.getInstance().getWebErrorListener().rewardWebLogError(format);
                    }
                } catch (JSONException e) {
                    Log.w("RewardWebView", "Errorlog format is wrong");
                }
                this.loadCount = 0;
                RakutenRewardBrowserBaseActivity.this.hasError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // A 404 response never shows the error view, on any frame.
            if (webResourceResponse != null && webResourceResponse.getStatusCode() == 404) {
                return;
            }
            String url = webResourceRequest.getUrl().toString();
            // As in the request-based error callback, only main-frame documents count. Images,
            // cookie-sync URLs, CSS, JS and video are skipped.
            if (AdUtilsKt.isImage(url) || url.contains(AppConfig.INSTANCE.getProperty("rgcookie")) || AdUtilsKt.isCssOrJs(url) || AdUtilsKt.isVideo(url) || !webResourceRequest.isForMainFrame()) {
                return;
            }
            webView.stopLoading();
            RakutenRewardBrowserBaseActivity.showErrorView(RakutenRewardBrowserBaseActivity.this);
            try {
                // The log is built by hand from the type, the request details and then the status
                // code. It goes to RewardAction as a client error and also to the listener.
                JSONObject json = new JSONObject();
                json.put("type", "onReceivedHttpError");
                ErrorLogFormatter.addRequestDetails(webResourceRequest, json);
                if (webResourceResponse != null) {
                    json.put("code", webResourceResponse.getStatusCode());
                }
                RewardAction.getInstance().sendClientError(json);
                String errorLog = json.toString();
                if (RakutenReward.getInstance().getWebErrorListener() != null) {
                    RakutenReward.getInstance().getWebErrorListener().rewardWebLogError(errorLog);
                }
            } catch (JSONException e) {
                Log.w("RewardWebView", "Errorlog format is wrong");
            }
            this.loadCount = 0;
            RakutenRewardBrowserBaseActivity.this.hasError = true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Resets the counter and removes both overlays while hasError stays unchanged; the
            // default handling cancels the load.
            this.loadCount = 0;
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            RakutenRewardBrowserBaseActivity.this.removeErrorView();
            RakutenRewardBrowserBaseActivity.this.removeLoadingView();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // A sign-out page start clears the error flag and shows the loading view, so the next
            // onPageFinished can remove it.
            if (url.contains(AppConfig.INSTANCE.getProperty("rewardsignout"))) {
                this.loadCount = 0;
                RakutenRewardBrowserBaseActivity.this.hasError = false;
                RakutenRewardBrowserBaseActivity.this.showLoadingView();
            }
            // The increment runs after the reset, so a sign-out start leaves loadCount at 1.
            this.loadCount++;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            int i = this.loadCount;
            // The counter never drops below 0, even when a finish arrives after an error has reset
            // it.
            if (i > 0) {
                this.loadCount = i - 1;
            }
            // While hasError is set the error view stays up; only retryClick or a sign-out page
            // start clear the flag.
            if (RakutenRewardBrowserBaseActivity.this.hasError) {
                return;
            }
            RakutenRewardBrowserBaseActivity.this.removeErrorView();
            RakutenRewardBrowserBaseActivity.this.removeLoadingView();
        }
    }

    /**
     * Removes the loading overlay first. At most one error view exists; it fills the content area
     * (MATCH_PARENT).
     */
    public static void showErrorView(RakutenRewardBrowserBaseActivity activity) {
        activity.removeLoadingView();
        if (activity.errorView == null) {
            activity.errorView = new ErrorView(activity, activity);
            activity.addContentView(activity.errorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void removeErrorView() {
        ErrorView errorView = this.errorView;
        // Nothing happens when there is no error view. Resetting the field lets showErrorView add
        // a new one later.
        if (errorView != null) {
            errorView.listener = null;
            if (this.errorView.getParent() != null) {
                ((ViewGroup) this.errorView.getParent()).removeView(this.errorView);
            }
            this.errorView = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // webUrl stays null when the intent carries no weburl extra.
        this.webUrl = intent.getStringExtra("weburl");
        // This runs after super.onCreate but must still come before any setContentView call in
        // subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void configureWebView() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        String userAgentString = this.webView.getSettings().getUserAgentString();
        String customUserAgent = RakutenReward.getInstance().getCustomUserAgent();
        if (customUserAgent == null) {
            customUserAgent = userAgentString;
        }
        // With no custom user agent, the WebView's default string is kept and the SDK marker and
        // version are appended. For example, UA and version V give UA RakutenRewardSDK/jp/V.
        this.webView.getSettings().setUserAgentString(StringUtil.newBuilder(customUserAgent, " RakutenRewardSDK/jp/").append(RakutenReward.getInstance().getVersion()).toString());
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Mixed content is blocked here, unlike in the portal WebView.
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        this.webView.getSettings().setTextZoom(100);
    }

    public final void loadUrlWithHeaders(String url) {
        WebView webView = this.webView;
        if (webView != null) {
            // The X-RakutenRewardApp header is sent only when HeaderProvider returns a value,
            // otherwise the map stays empty. While webView is unset, nothing is loaded.
            HashMap<String, String> headers = new HashMap<>();
            String rewardAppHeader = HeaderProvider.getRewardAppHeader();
            if (rewardAppHeader != null) {
                headers.put("X-RakutenRewardApp", rewardAppHeader);
            }
            webView.loadUrl(url, headers);
        }
    }

    public final void showLoadingView() {
        // At most one loading view exists, so repeated calls do nothing while one is shown.
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this, this);
            addContentView(this.loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void removeLoadingView() {
        LoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.listener = null;
            if (this.loadingView.getParent() != null) {
                ((ViewGroup) this.loadingView.getParent()).removeView(this.loadingView);
            }
            this.loadingView = null;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // While the error view is shown, or before the WebView exists, neither the activity state
        // nor the WebView history is restored.
        if (this.errorView != null || this.webView == null) {
            return;
        }
        super.onRestoreInstanceState(bundle);
        this.webView.restoreState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The same rule as for restoring: nothing is saved while the error view is up or the
        // WebView is missing.
        if (this.errorView != null || this.webView == null) {
            return;
        }
        super.onSaveInstanceState(bundle);
        this.webView.saveState(bundle);
    }

    @Override
    public void retryClick() {
        // The order matters: hasError must be cleared before the reload so that onPageFinished can
        // remove the new loading view.
        removeErrorView();
        showLoadingView();
        this.hasError = false;
        loadUrlWithHeaders(this.webUrl);
    }

    @Override
    public void closeLoading() {
        finish();
    }

    @Override
    public void closeErrorView() {
        finish();
    }
}
