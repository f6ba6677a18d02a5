/*
 * Loads an AppLovin rewarded ad once, when this view enters composition, and stores it in
 * vm.rewardedAd. The AdRewardListener built from the current activity receives the ad's events.
 */
package reward

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import ad.support.AdUtilsKt.findActivity
import com.applovin.mediation.ads.MaxRewardedAd
import app.viewmodels.RewardViewModel

@Composable
internal fun AppLovinRewardView(vm: RewardViewModel) {
    val ctx = LocalContext.current
    val activity = findActivity(ctx)

    LaunchedEffect(Unit) {
        val listener = AdRewardListener(activity, vm)
        vm.rewardedAd.value = null
        MaxRewardedAd.getInstance(
            "YOUR_AD_UNIT_ID",
            listener.activity,
        ).apply {
            // The listener is set before loadAd, so the load's events reach it.
            setListener(listener)
            // ロード開始
            loadAd()
        }.also {
            vm.rewardedAd.value = it
        }

    }
}
