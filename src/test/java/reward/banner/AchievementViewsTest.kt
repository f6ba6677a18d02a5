/*
 * Runs the SDK against SdkTestBase's server with four missions, each expected to raise the view
 * named after its code when logAction is called on the host activity. One test walks them in
 * order, and the order matters. The modal's claim comes first, while the user is not signed in, so
 * it leads to the tutorial and the sign-in page. The two closable banners follow. The 50 banner
 * comes last: it loads its page, survives a failed image, and, only after isSignin is set, opens
 * the mission's claim page.
 */
package reward.banner

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.widget.Button
import app.tutorial.TutorialView
import com.telviro.kusurima.R
import jp.co.valvilio.reward.rewardsdk.api.SdkTestBase
import jp.co.valvilio.reward.rewardsdk.api.error
import jp.co.valvilio.reward.rewardsdk.api.request
import jp.co.valvilio.reward.rewardsdk.api.views
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reward.core.RewardManager
import rewardserver.RewardServer.Mission
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AchievementViewsTest : SdkTestBase() {
    /**
     * Each mission's code is also passed as its fifth argument, and the test expects the view
     * named by that string.
     */
    override fun missions() = listOf("MODAL", "BANNER", "BANNER_50", "BANNER_250").map { Mission(it, "Mission $it", 10, 1, it, null) }

    private lateinit var host: Activity

    /**
     * Reified so host.find can look the view up by class. waitFor polls until the view appears,
     * and single() fails if logging raised two.
     */
    private inline fun <reified T : View> achieve(code: String): T {
        sdk.logAction(code)
        waitFor("$code view") { host.find<T>().isNotEmpty() }
        return host.find<T>().single()
    }

    /**
     * Matches on the exact button text; single fails when no button, or more than one, carries it.
     */
    private fun button(view: View, text: String) = views(view).filterIsInstance<Button>().single { it.text == text }

    @Test
    fun eachPresentationTypeShowsItsViewWhoseCloseRemovesItAndWhoseHeaderClaims() {
        host = startHost()
        // A first-time user's claim shows the tutorial: four pages, the indicator following them, sign-in.
        button(achieve<RewardModalView>("MODAL"), "ポイントを獲得する").performClick()
        assertTrue(host.find<RewardModalView>().isEmpty())
        val tutorial = host.find<TutorialView>().single()
        assertEquals(4, tutorial.pager.adapter!!.count)
        assertEquals(4, tutorial.pageIndicator.count)
        // Moving the pager to page 2 must move the indicator with it.
        tutorial.pager.currentItem = 2
        assertEquals(2, tutorial.pageIndicator.current)
        button(tutorial, "今すぐログイン").performClick()
        assertTrue(host.find<TutorialView>().isEmpty())
        assertEquals("${server.url}/mission/api/auth/v1/signin", shadowOf(host).nextStartedActivity.getStringExtra("weburl"))

        button(achieve<AchievementBannerView>("BANNER"), "閉じる").performClick()
        assertTrue(host.find<AchievementBannerView>().isEmpty())
        // Closing the banner also clears the manager's dialogView reference, not only the view.
        assertNull(RewardManager.getInstance().dialogView)

        achieve<Banner250View>("BANNER_250").findViewById<View>(R.id.rakutenreward_ad_banner_close)!!.performClick()
        assertTrue(host.find<Banner250View>().isEmpty())

        // A signed-in user's claim opens the claim page of the mission in the SDK's activity.
        val banner50 = achieve<Banner50View>("BANNER_50")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the banner slides in, then loads its page
        // The "=" in the app code is sent percent-encoded as %3D, and signin is false because the
        // user has not signed in yet.
        assertEquals("${server.url}/mission/banner50?appcode=${appCode.replace("=", "%3D")}&sdkversion=5.9.1&signin=false&appname=${app.packageName}",
            shadowOf(banner50.webView).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, banner50.webView.settings.mixedContentMode)
        // An image of the page fails to load: the page is still shown.
        val client = shadowOf(banner50.webView).webViewClient
        // The failed request is not the main frame, so after the page finishes the web view stays
        // visible.
        client.onReceivedError(banner50.webView, request("${server.url}/mission/pixel.gif", mainFrame = false), error)
        client.onPageFinished(banner50.webView, shadowOf(banner50.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, banner50.webView.visibility)
        // Signed in only now, so the claim goes straight to the SDK's activity instead of the
        // tutorial.
        sdk.user.isSignin = true
        banner50.container.performClick()
        assertTrue(host.find<Banner50View>().isEmpty())
        val claim = shadowOf(host).nextStartedActivity
        assertEquals(RakutenRewardSDKActivity::class.java.name, claim.component!!.className)
        val today = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
        // The claim path ends with the mission code and today's date in the yyyyMMdd form built
        // above.
        assertEquals("${server.url}/mission#/api/sdkmission/v1/claim-point/BANNER_50/$today", claim.getStringExtra("weburl"))
    }
}
