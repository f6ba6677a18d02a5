package jp.co.valvilio.reward.rewardsdk.api.web;

import android.webkit.WebChromeClient;

/**
 * The SDK WebViews' chrome client, with the platform's default behaviour.
 */
public class DefaultChromeClient extends WebChromeClient {
}
