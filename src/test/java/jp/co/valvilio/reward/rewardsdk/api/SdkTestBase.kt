/*
 * Shared setup for the reward SDK tests, plus helpers for views and web requests. Before each
 * test, the SDK's singletons are forgotten, a RewardServer is started with the subclass's
 * missions, and the app's manifest meta-data is replaced so it holds only the test app code. After
 * each test, the server stops and the singletons are forgotten again. Subclasses start hosts with
 * startHost and poll with waitFor, which keeps the main looper running while work on other threads
 * finishes.
 */
package jp.co.valvilio.reward.rewardsdk.api

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.test.core.app.ApplicationProvider
import app.reward.RewardAction
import app.reward.RewardApp
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLightweightActivity
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration
import jp.co.valvilio.reward.rewardsdk.api.status.Status
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import reward.core.RewardManager
import rewardserver.RewardServer

/** The view and all views under it. */
fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/** A GET of the url, for the page itself or (mainFrame false) for one of its images, scripts or frames. */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    // Every answer is fixed (a GET with a user gesture, no redirect and no headers); only the URL
    // and the main-frame flag vary.
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * An error like a failed host lookup, which the screen tests pass to
 * WebViewClient.onReceivedError.
 */
val error = object : WebResourceError() {
    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
    override fun getDescription() = "host not found"
}

/** Forgets the SDK's singletons (the app code they keep among them): the next start reads the app code afresh. */
fun freshSdk() {
    // All six singletons are dropped together, so none of them carries state into the next
    // getInstance.
    RakutenReward.instance = null; RewardManager.instance = null; RewardAction.instance = null
    RewardApp.instance = null; RewardConfiguration.instance = null; RakutenMissionEvent.instance = null
}

/** The rewards SDK against the stand-in server, with a test app code given as the app gives it (manifest meta-data). */
abstract class SdkTestBase {
    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected lateinit var server: RewardServer
    protected val sdk: RakutenReward get() = RakutenReward.getInstance()
    /**
     * The 20 bytes encode to 28 Base64 characters ending in one "=", and NO_WRAP keeps any line
     * break out of them.
     */
    protected val appCode: String = Base64.encodeToString("kusurima android app".toByteArray(), Base64.NO_WRAP)

    /**
     * The default missions; a subclass overrides this to give the server other ones.
     */
    protected open fun missions() = listOf(RewardServer.Mission("open_app", "Open the app", 10, 1, "MODAL", null))

    @Before
    fun startServer() {
        // The singletons are forgotten before the start, so the SDK reads this test's meta-data
        // afresh.
        freshSdk()
        server = RewardServer.start(0, missions())
        // The whole meta-data bundle is replaced, so the app code key is its only entry.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("jp.co.valvilio.rewardsdk.appcode", appCode) }
    }

    /** No app code is left behind to send a later test's session to the SDK's own host. */
    @After
    fun stopServer() {
        server.stop()
        freshSdk()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 10 ms for up to 10 seconds, draining the main looper each round so callbacks
     * posted there run.
     */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // On timeout, check throws an IllegalStateException whose message includes the
            // server's call log.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; calls: ${server.calls}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The SDK's host activity (the app's MainActivity is one), once its session is ONLINE. */
    protected fun <T : Activity> startHost(type: Class<T>): T =
        Robolectric.buildActivity(type).setup().get().also { waitFor("ONLINE") { sdk.status == Status.ONLINE } }

    /**
     * The SDK's own lightweight activity serves as the host when a test needs no callbacks.
     */
    protected fun startHost(): Activity = startHost(RakutenRewardLightweightActivity::class.java)

    /**
     * Every view of this activity's window that is a T, gathered through views.
     */
    protected inline fun <reified T : View> Activity.find(): List<T> = views(window.decorView).filterIsInstance<T>()
}
