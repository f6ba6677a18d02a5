/*
 * When the banner leaves composition, pauses its auto refresh unless keepRefreshing is true; a
 * null listener makes this do nothing.
 */
package app.bannerad

import androidx.compose.runtime.DisposableEffectResult
import app.viewmodels.AdViewModel

class BannerDisposeObserver(
    private val viewModel: AdViewModel,
    private val bannerAdListener: BannerAdListener?
) : DisposableEffectResult {

    override fun dispose() {
        if (!viewModel.keepRefreshing.value) {
            // Stop refreshing ads when leaving the composition
            bannerAdListener?.pauseAutoRefresh()
        }
    }
}
