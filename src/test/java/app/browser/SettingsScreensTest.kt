/*
 * Launches MainActivity on its list, opens the settings screen and checks the rate, share, privacy
 * policy, back navigation and rewards rows. Before each test the rewards SDK is reset with
 * freshSdk and a launcher start is recorded so the activity opens on the list. After each test the
 * SDK is reset again. settings() is the entry point for every test: it launches the activity, taps
 * the settings icon, asserts the settings title and then runs the test body inside onActivity with
 * the live activity.
 */
package app.browser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.telviro.kusurima.MainActivity
import com.telviro.kusurima.MainApplication
import jp.co.valvilio.reward.rewardsdk.api.freshSdk
import jp.co.valvilio.reward.rewardsdk.api.views
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rewardserver.RewardServer

/** The settings ("setting"), opened from MainActivity's list by its settings icon. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * The rule starts no activity itself; the screens launched by ActivityScenario are found
     * through it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * The https store page is both the browser fallback for rating and the text offered by
     * sharing.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.telviro.kusurima"

    @Before
    fun listFirst() {
        freshSdk()
        // AppLaunchChecker records a launcher start under this name, and with it set MainActivity
        // opens on the list rather than the welcome screen, as MainActivityTest shows.
        app.getSharedPreferences("android.support.AppLaunchChecker", Context.MODE_PRIVATE).edit()
            .putBoolean("startedFromLauncher", true).commit()
    }

    @After
    fun freshSdkForTheNextTests() = freshSdk()

    private fun settings(test: (MainActivity) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val clickables = compose.onAllNodes(hasClickAction()) // the list's content, then the settings icon and the + button
                // The + button is the last clickable node, so size - 2 picks the settings icon
                // just before it.
                clickables[clickables.fetchSemanticsNodes().size - 2].performClick()
                compose.onNodeWithText("設定").assertExists()
                test(activity)
            }
        }

    @Test
    fun rateOpensTheStoreAppElseTheStorePageAndShareOffersTheStoreLink() {
        settings { activity ->
            compose.onNodeWithText("アプリを評価する").performClick()
            // Without activity checks every start succeeds, so the first tap is expected to start
            // the market URI.
            assertEquals("market://details?id=com.telviro.kusurima", shadowOf(activity).nextStartedActivity.dataString)

            // No store app: only a browser takes the https page.
            val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
            // Only the https page is given a resolving activity, so with checking on, the market
            // intent finds nothing and the app is expected to fall back to the page.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser)
            // checkActivities(true) makes startActivity throw when no activity matches the intent.
            shadowOf(app).checkActivities(true)
            compose.onNodeWithText("アプリを評価する").performClick()
            assertEquals(store, shadowOf(activity).nextStartedActivity.dataString)
            // Checking is turned off again so the share chooser below starts unchecked.
            shadowOf(app).checkActivities(false)

            compose.onNodeWithText("アプリをシェアする").performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The one-argument getParcelableExtra is deprecated on newer API levels.
            @Suppress("DEPRECATION")
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(listOf(Intent.ACTION_SEND, "text/plain", store),
                listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        }
    }

    @Test
    fun privacyPolicyLoadsThePolicyAndBackLeadsToSettingsThenTheList() {
        settings { activity ->
            compose.onNodeWithText("プライバシーポリシー").performClick()
            compose.waitForIdle()
            // views() walks the decor view's tree, and the policy screen must hold exactly one
            // WebView.
            val webView = views(activity.window.decorView).filterIsInstance<WebView>().single()
            assertEquals("https://app-policy.example/privacy/", shadowOf(webView).lastLoadedUrl)

            // Back from the policy returns to settings, whose rows show again.
            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithText("アプリを評価する").assertExists()
            // On settings the only node with Role.Button leads back to the list, which the next
            // two lines check.
            compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
            compose.onNodeWithText("リマインダー").assertExists()
            compose.onNodeWithText("設定").assertDoesNotExist()
        }
    }

    @Test
    fun rewardsRowShowsWhileTheRewardsSdkIsOnlineAndOpensThePortal() {
        // Without the app code in the manifest metadata the SDK stays off, so no rewards row
        // appears.
        settings { compose.onNodeWithText("楽天リワード").assertDoesNotExist() } // no app code: the SDK stays off

        // A local reward server runs for the rest of the test and is stopped in finally even when
        // an assertion fails.
        val server = RewardServer.start(0, emptyList())
        // The app code goes into the package's metadata before freshSdk, so the reset SDK reads it
        // at the next start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("jp.co.valvilio.rewardsdk.appcode", Base64.encodeToString("settings test android app".toByteArray(), Base64.NO_WRAP)) }
        freshSdk()
        try {
            settings { activity ->
                compose.waitUntil(10_000) { activity.rewardStatus.rewardEnabled.value }
                compose.onNodeWithText("楽天リワード").performClick()
                compose.waitForIdle()
                assertEquals(RakutenRewardSDKActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
                // The settings screen is still shown after the portal has been started.
                compose.onNodeWithText("アプリを評価する").assertExists() // the portal route hands over and leaves
            }
        } finally {
            server.stop()
        }
    }
}
