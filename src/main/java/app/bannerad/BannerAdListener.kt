/*
 * Listens to AppLovin MAX banner events: only a load reaches the view model, which gets its loaded
 * flag set and an AdLoadedJob started in its scope. Every other callback does nothing.
 * pauseAutoRefresh works on adView, which the owner must assign first.
 */
package app.bannerad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.launch
import app.viewmodels.AdLoadedJob
import app.viewmodels.AdViewModel

class BannerAdListener(val activity: Activity, val viewModel: AdViewModel) : MaxAdViewAdListener {

    @SuppressLint("ViewConstructor")
    class AdContainer(context: Context) : LinearLayout(context, null, 0)

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so
     * pauseAutoRefresh fails until the owner sets it.
     */
    lateinit var adView: MaxAdView

    fun pauseAutoRefresh() {
        /**
         * Stop auto refresh, pausing it right away.
         */
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        // The extra parameter is set first so that this stop call already sees it.
        adView.stopAutoRefresh()
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        viewModel.setAdLoaded(true)
        viewModel.viewModelScope.launch(block = AdLoadedJob(viewModel))
    }

    override fun onAdDisplayed(maxAd: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {}
    override fun onAdHidden(maxAd: MaxAd) {}
    override fun onAdClicked(maxAd: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?){}
    override fun onAdExpanded(maxAd: MaxAd) {}
    override fun onAdCollapsed(maxAd: MaxAd) {}

}
