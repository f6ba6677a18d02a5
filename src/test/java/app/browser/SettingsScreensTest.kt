package app.browser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.telviro.kusurima.MainActivity
import com.telviro.kusurima.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings ("setting") from MainActivity. The list's settings icon is not wired yet (issue 4), so
 * the tests make the same navigate("setting") call on the NavController that MainActivity's
 * composition holds.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val store = "https://play.google.com/store/apps/details?id=com.telviro.kusurima"

    @Before
    fun listFirst() {
        isDebugInspectorInfoEnabled = true // keeps the composition's slot table readable
        app.getSharedPreferences("android.support.AppLaunchChecker", Context.MODE_PRIVATE).edit()
            .putBoolean("startedFromLauncher", true).commit()
    }

    @After
    fun inspectorOff() {
        isDebugInspectorInfoEnabled = false
    }

    private fun settings(test: (MainActivity) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                navController(activity).navigate("setting")
                compose.onNodeWithText("設定").assertExists()
                test(activity)
            }
        }

    private fun navController(activity: MainActivity): NavHostController {
        val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        @Suppress("UNCHECKED_CAST")
        val tables = composeView.getChildAt(0).getTag(androidx.compose.ui.R.id.inspection_slot_table_set) as Set<CompositionData>
        fun find(groups: Iterable<CompositionGroup>): NavHostController? = groups.firstNotNullOfOrNull { group ->
            group.data.firstOrNull { it is NavHostController } as NavHostController? ?: find(group.compositionGroups)
        }
        return tables.firstNotNullOf { find(it.compositionGroups) }
    }

    @Test
    fun rateOpensTheStoreAppElseTheStorePageAndShareOffersTheStoreLink() {
        settings { activity ->
            compose.onNodeWithText("アプリを評価する").performClick()
            assertEquals("market://details?id=com.telviro.kusurima", shadowOf(activity).nextStartedActivity.dataString)

            // No store app: only a browser takes the https page.
            val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser)
            shadowOf(app).checkActivities(true)
            compose.onNodeWithText("アプリを評価する").performClick()
            assertEquals(store, shadowOf(activity).nextStartedActivity.dataString)
            shadowOf(app).checkActivities(false)

            compose.onNodeWithText("アプリをシェアする").performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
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
            val webView = views(activity.window.decorView).filterIsInstance<WebView>().single()
            assertEquals("https://app-policy.example/privacy/", shadowOf(webView).lastLoadedUrl)

            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithText("アプリを評価する").assertExists()
            compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
            compose.onNodeWithText("リマインダー").assertExists()
            compose.onNodeWithText("設定").assertDoesNotExist()
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun rewardsRowShowsOnlyWhileRewardsAreEnabledAndOpensThePortalRoute() {
        settings { activity ->
            compose.onNodeWithText("楽天リワード").assertDoesNotExist()
            activity.vm.rewardEnabled.value = true
            compose.onNodeWithText("楽天リワード").performClick()
            compose.waitForIdle()
            assertEquals("setting", navController(activity).currentDestination?.route) // the portal route hands over and leaves
            activity.vm.rewardEnabled.value = false
            compose.onNodeWithText("楽天リワード").assertDoesNotExist()
        }
    }
}
