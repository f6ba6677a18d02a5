/*
 * Compose tests of AdRewardView with a RewardViewModel whose WebController wraps a plain WebView.
 * The "読み込み中..." overlay shows while isAdLoading is true. When the video load succeeds, the page
 * is sent the completion callback. When it fails, rewardResult becomes 2 and the overlay gives up
 * after twenty seconds with a toast. Another ad provider reports 1 once and shows no video.
 * AdNetwork's failure setting is global, so it is reset after every test.
 */
package reward

import android.os.Looper
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.viewmodels.RewardViewModel
import app.viewmodels.WebController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdRewardViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val page = WebView(activity)
    /**
     * Loading is switched on before the view is shown, so each test starts with the overlay
     * visible.
     */
    private val vm = RewardViewModel().apply {
        webController = WebController(page)
        updateAdLoading(true)
    }

    private fun show() {
        activity.setContent { AdRewardView(vm) }
        compose.waitForIdle()
    }

    private fun loadFinishes() {
        // Advances the main looper by the network's load time so its posted load result is
        // delivered, then lets Compose redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.LOAD_MILLIS))
        compose.waitForIdle()
    }

    @After
    fun loadsSucceedAgain() = AdNetwork.failLoads(null)

    @Test
    fun appLovinLoadsAndShowsTheVideoThenCallsThePageBack() {
        show()
        compose.onNodeWithText("読み込み中...").assertExists()
        loadFinishes()
        compose.onNodeWithText("読み込み中...").assertDoesNotExist()
        // Success reaches the page only as this javascript: URL; rewardResult stays null.
        assertEquals("javascript:rakutenRewardCompleteCallback()", shadowOf(page).lastLoadedUrl)
        assertNull(vm.rewardResult.value)
    }

    @Test
    fun aFailedLoadReportsTwoAndTheOverlayGivesUpAfterTwentySeconds() {
        AdNetwork.failLoads(MaxError(204, "no fill"))
        show()
        loadFinishes()
        assertEquals(2, vm.rewardResult.value)
        // The give-up timer runs on the Compose clock: after 19 s the overlay is still there, and
        // at exactly 20 s it is gone.
        compose.mainClock.advanceTimeBy(19_000)
        compose.onNodeWithText("読み込み中...").assertExists()
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("読み込み中...").assertDoesNotExist()
        assertEquals("広告読込に失敗しました", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun anAdClosedBeforeItsRewardDoesNotCallThePageBack() {
        // The listener is called directly, with no reward event before onAdHidden, so loading ends
        // but the page is never called back.
        AdRewardListener(activity, vm).onAdHidden(MaxAd("YOUR_AD_UNIT_ID"))
        assertFalse(vm.isAdLoading.value)
        assertNull(shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun anotherAdTypeHasNoVideoAndReportsOneOnce() {
        vm.adProvider.value = 2001
        show()
        assertEquals(1, vm.rewardResult.value)
        assertFalse(vm.isAdLoading.value)
        compose.onNodeWithText("読み込み中...").assertDoesNotExist()
        vm.rewardResult.value = null // the page took it; the view is drawn again
        // If the view reported again when redrawn, rewardResult would be 1 again after this
        // recomposition.
        vm.updateAdLoading(true)
        compose.waitForIdle()
        assertNull(vm.rewardResult.value)
    }
}
