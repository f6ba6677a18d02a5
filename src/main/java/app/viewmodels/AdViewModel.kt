/*
 * Holds ad state as Compose MutableState, so composables reading it recompose on change. The state
 * covers the ad type, the current ad object, loading and loaded flags, visibility, refresh
 * settings, the reward result and the page's WebController. The methods each write a single state;
 * AdLoadedJob copies isAdLoaded into adVisible.
 */
package app.viewmodels

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** The rewarded video (reward/AdRewardView) and the MREC banner (app/bannerad) name this one view model. */
typealias RewardViewModel = AdViewModel

/** The rewards page's WebView; the completion call is loaded into it as callbackPrefix + the JS call. */
class WebController(val webView: WebView, val callbackPrefix: String = "javascript:")

/**
 * The ad a page asks for: its type (2000 the AppLovin rewarded video, 2001 the MREC banner), the ad
 * object while it runs, the loading overlay, the page's WebView and what the rewarded video ended with
 * (1 no video for this type, 2 the ad failed). The banner's height, refresh and keep-refreshing come
 * from the settings the host gives it.
 */
class AdViewModel : ViewModel() {
    val adProvider: MutableState<Int> = mutableStateOf(2000)
    val adViewState: MutableState<Any?> = mutableStateOf(null)
    /**
     * rewardedAd returns the same MutableState as adViewState, so writes through either are seen
     * by both.
     */
    val rewardedAd get() = adViewState
    val isAdLoading: MutableState<Boolean> = mutableStateOf(false)
    val isAdLoaded: MutableState<Boolean> = mutableStateOf(false)
    val adVisible: MutableState<Boolean> = mutableStateOf(false)
    val refreshSeconds: MutableState<Int> = mutableStateOf(0)
    val keepRefreshing: MutableState<Boolean> = mutableStateOf(false)
    /**
     * null means no result has been stored yet.
     */
    val rewardResult: MutableState<Int?> = mutableStateOf(null)
    var webController: WebController? = null

    fun adType() = adProvider.value

    fun currentAdView() = adViewState.value

    fun setAdLoaded(loaded: Boolean) {
        isAdLoaded.value = loaded
    }

    fun updateAdLoading(loading: Boolean) {
        isAdLoading.value = loading
    }

    /**
     * Closing an ad only clears the loading flag; isAdLoaded and adVisible keep their values.
     */
    fun onAdClosed() = updateAdLoading(false)

    fun onRewarded(ctx: Context, code: Int) {
        rewardResult.value = code
    }
}
