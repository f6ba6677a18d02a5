/*
 * Hosts an MREC banner inside Compose. A remembered BannerAdListener owns the MaxAdView, a
 * DisposableEffect keyed on the lifecycle owner ties BannerDisposeObserver to it, and an
 * AndroidView puts the view in an AdContainer, stores it in vm.adViewState and loads it. The view
 * model supplies visibility through adVisible and the refresh interval through refreshSeconds, and
 * later hands the view back through currentAdView. The height follows adVisible on every
 * recomposition, while refreshSeconds is read only when the factory runs.
 */
package app.bannerad

import ad.support.AdUtilsKt.findActivity
import android.widget.FrameLayout
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.bannerad.BannerAdListener.AdContainer
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import app.viewmodels.AdViewModel

@Composable
fun showBannerAd(vm: AdViewModel) {
                val context = LocalContext.current
                val lifecycleOwner = LocalLifecycleOwner.current
                // The same activity is used to build the view, to convert dp to pixels, and later
                // for its application context in the factory.
                val activity = findActivity(context)
                // The height drops to 0 while hidden; 250 matches the 250 dp MREC height.
                val adHeight = if (vm.adVisible.value) 250f else 0f
                // The listener and its MaxAdView are built once and kept across recompositions.
                val listener = remember {
                    BannerAdListener(activity, vm).apply {
                        adView = MaxAdView("YOUR_AD_UNIT_ID", MaxAdFormat.MREC, activity)
                        // The listener is also the view's ad listener, so ad events for this view
                        // reach the BannerAdListener that owns it.
                        adView.setListener(this)

                        // The MREC slot is 300x250 dp, converted to pixels for this density; at density 2
                        // that is 600x500.
                        val widthPixels = AppLovinSdkUtils.dpToPx(activity, 300)
                        val heightPixels  = AppLovinSdkUtils.dpToPx( activity, 250)
                        // These pixel layout params stay fixed. When adVisible is false only the
                        // dp height of the AndroidView host drops to 0; the view keeps its 250dp
                        // params.
                        adView.layoutParams = FrameLayout.LayoutParams(widthPixels, heightPixels)
                    }
                }

                    // Keyed on the lifecycle owner, so the observer is replaced only when that
                    // owner changes.
                    DisposableEffect(lifecycleOwner) {
                        // DisposableEffect's block must return its dispose result, so the
                        // observer's dispose runs when lifecycleOwner changes or the banner leaves
                        // composition.
                        BannerDisposeObserver(vm, listener)
                    }

                        // factory runs once per view creation. A refresh of 0 stops auto-refresh;
                        // otherwise the seconds pass as text, e.g. 30 becomes "30". The view goes
                        // into adViewState before loadAd, so currentAdView returns it.
                        AndroidView(
                            factory = {
                                val refresh = vm.refreshSeconds.value
                                if (refresh == 0) listener.pauseAutoRefresh() else listener.adView.setExtraParameter(
                                    "ad_refresh_seconds",
                                    refresh.toString()
                                )
                                val adContainer = AdContainer(listener.activity.applicationContext)
                                adContainer.addView(listener.adView)
                                listener.viewModel.adViewState.value = listener.adView
                                (listener.viewModel.currentAdView() as MaxAdView).loadAd()
                                adContainer
                            },
                            modifier = Modifier
                                .width(300.dp)
                                .height(adHeight.dp)
                        )
                }
