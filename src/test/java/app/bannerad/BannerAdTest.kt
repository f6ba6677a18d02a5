/*
 * Drives the showAd composable under Robolectric with one AdViewModel and advances the paused main
 * looper to check that the banner loads, takes its size, reloads on its refresh interval and stops
 * once it leaves the composition. The activity, the onScreen flag and the view model are shared by
 * the helpers, so show must run first. reloadsWithin clears the loaded flag before idling, so each
 * call counts only loads inside its own window. leave removes showAd by flipping onScreen, and
 * later windows then test what still runs without the screen.
 */
package app.bannerad

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.applovin.mediation.ads.AdNetwork
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.viewmodels.AdViewModel
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val onScreen = mutableStateOf(true)
    private val vm = AdViewModel().apply { adProvider.value = 2001 }

    private fun show() {
        // showAd is composed only while onScreen is true, so leave() can drop it from the
        // composition without replacing the content.
        activity.setContent { if (onScreen.value) showAd(vm) }
        compose.waitForIdle()
    }

    /** Whether the banner loaded again within the given seconds. */
    private fun reloadsWithin(seconds: Long): Boolean {
        vm.setAdLoaded(false)
        // The span is the given seconds plus AdNetwork.LOAD_MILLIS, so a load due at the end of
        // the window has that long to finish; reloadsWithin(0) therefore waits only for the first
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).plusMillis(AdNetwork.LOAD_MILLIS))
        compose.waitForIdle()
        return vm.isAdLoaded.value
    }

    private fun leave() {
        onScreen.value = false
        compose.waitForIdle()
    }

    @Test
    fun theMrecShowsAt300By250RefreshesAndPausesWhenTheScreenIsLeft() {
        vm.refreshSeconds.value = 30
        show()
        val adView = vm.currentAdView() as MaxAdView
        // The banner's container keeps zero height until a load has happened.
        assertEquals(0, (adView.parent as View).height) // nothing shows before the ad has loaded
        assertTrue(reloadsWithin(0))
        assertEquals(AppLovinSdkUtils.dpToPx(activity, 300), adView.width)
        assertEquals(AppLovinSdkUtils.dpToPx(activity, 250), (adView.parent as View).height)
        // The windows add up across calls: after the first load, 29 more seconds stay short of the
        // 30-second refresh, and the next second reaches it.
        assertFalse(reloadsWithin(29))
        assertTrue(reloadsWithin(1))
        leave()
        // After leave, a full 60 seconds passes with no load.
        assertFalse(reloadsWithin(60))
    }

    @Test
    fun keepRefreshingOutlivesTheScreen() {
        vm.refreshSeconds.value = 30
        // With keepRefreshing set, the refresh goes on after the composable has left, unlike in
        // the test above.
        vm.keepRefreshing.value = true
        show()
        assertTrue(reloadsWithin(0))
        leave()
        assertTrue(reloadsWithin(30))
    }
}
