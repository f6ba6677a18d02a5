/*
 * Picks the ad composable by vm.adType(); only the banner is wired, and showBannerAd draws it from
 * the same view model.
 */
package app.bannerad

import androidx.compose.runtime.Composable
import app.viewmodels.AdViewModel

@Composable
fun showAd(vm: AdViewModel) {
        // 2001 shows the banner ad
        when (vm.adType()) {
            // Any other ad type renders nothing, since there is no else branch.
            2001 -> {
                showBannerAd(vm)
            }
        }
}
