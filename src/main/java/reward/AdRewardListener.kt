/*
 * Bridges AppLovin MAX rewarded-ad callbacks to a RewardViewModel. A loaded ad is shown at once,
 * onUserRewarded records the earned reward, and onAdHidden ends loading and calls the view model's
 * web page back only after such a reward. Load and display failures both pass 2 to onRewarded.
 */
package reward

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import app.viewmodels.RewardViewModel

class AdRewardListener(val activity: Activity, val vm: RewardViewModel) : MaxRewardedAdListener {
    /** Set once the user has earned the ad's reward. */
    private var rewarded = false

    override fun onAdLoaded(ad: MaxAd) {
        // The view model must already hold a MaxRewardedAd here, or the cast throws.
        val instance = vm.rewardedAd.value as MaxRewardedAd

        // If the ad is not ready, nothing is shown.
        if (instance.isReady) {
            vm.onAdClosed()
            instance.showAd()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {
        // Cleared on every hide, rewarded or not.
        vm.updateAdLoading(false)

        // Only an ad watched to its reward calls the page back.
        if (rewarded) vm.webController!!.let { webController ->
            webController.webView.loadUrl(
                webController.callbackPrefix + "rakutenRewardCompleteCallback()",
            )
        }
    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        vm.onRewarded(activity.applicationContext, 2)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        vm.onRewarded(activity.applicationContext, 2)
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // Read later by onAdHidden.
        rewarded = true
    }
}
