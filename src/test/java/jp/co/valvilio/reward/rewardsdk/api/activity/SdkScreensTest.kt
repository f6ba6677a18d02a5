/*
 * Tests the SDK's web screens: the portal, the browser and the ad portal. Each test starts a host,
 * triggers a screen, checks the intent that was started and builds that activity from it. It then
 * drives the WebView through Robolectric's shadow, calling the WebViewClient callbacks and the
 * JavaScript bridge objects directly and reading the last loaded URL, the headers and the loading
 * and error overlays. Started intents are taken from the starting activity's shadow, which hands
 * out each one once.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.widget.Button
import com.telviro.kusurima.R
import jp.co.valvilio.reward.rewardsdk.api.SdkTestBase
import jp.co.valvilio.reward.rewardsdk.api.error
import jp.co.valvilio.reward.rewardsdk.api.request
import jp.co.valvilio.reward.rewardsdk.api.views
import jp.co.valvilio.reward.rewardsdk.api.js.RakutenRewardSDKDeeplinkJS
import jp.co.valvilio.reward.rewardsdk.api.js.RakutenRewardSDKJS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkScreensTest : SdkTestBase() {
    /**
     * The header value is the app code with its trailing "=" padding written as %3D.
     */
    private val appHeader = appCode.replace("=", "%3D")

    /**
     * Fails unless the intent names T; otherwise creates, starts and resumes T with that intent.
     */
    private inline fun <reified T : Activity> open(intent: Intent): T {
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Takes the next intent the activity started, so each started screen is read once, in order.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    @Test
    fun openPortalShowsThePortalWhoseLinkOpensTheBrowserWithItsLoadingAndErrorOverlays() {
        val host = startHost()
        assertTrue(sdk.openPortal())
        val portal = open<RakutenRewardSDKActivity>(started(host))
        val web = shadowOf(portal.webView)
        // The portal loads the server's mission page and sends the app header with it.
        assertEquals("${server.url}/mission", web.lastLoadedUrl)
        assertEquals(appHeader, web.lastAdditionalHttpHeaders["X-RakutenRewardApp"])
        assertTrue(web.getJavascriptInterface("RakutenRewardSDKJS") is RakutenRewardSDKJS)
        // The loading overlay is attached while the page loads, and the finished callback drops it
        // to null.
        assertNotNull(portal.loadingView!!.parent)
        web.webViewClient.onPageStarted(portal.webView, web.lastLoadedUrl, null)
        web.webViewClient.onPageFinished(portal.webView, web.lastLoadedUrl)
        assertNull(portal.loadingView)

        val link = "${server.url}/shop/item"
        (web.getJavascriptInterface("RakutenRewardSDKDeeplinkJS") as RakutenRewardSDKDeeplinkJS)
            .openWebViewActivityForRakutenRewardSDK(link, "shop1", "item1")
        val browser = open<RakutenRewardBrowserActivity>(started(portal))
        val page = shadowOf(browser.webView)
        assertEquals(listOf("shop1", "item1"), listOf(browser.shopCode, browser.itemId))
        assertEquals(link, page.lastLoadedUrl)
        assertEquals(appHeader, page.lastAdditionalHttpHeaders["X-RakutenRewardApp"])
        // The browser never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, browser.webView.settings.mixedContentMode)
        assertNotNull(browser.loadingView!!.parent)
        assertTrue(page.getJavascriptInterface("RakutenRewardSDKDeeplinkJS") is RakutenRewardSDKDeeplinkJS)

        // A page of the link fails: the error overlay takes the loading one's place; retry loads the link again.
        browser.webView.loadUrl("$link/next")
        page.webViewClient.onReceivedError(browser.webView, request("$link/next"), error)
        assertNull(browser.loadingView)
        // The retry button is found by its text "再試行". Clicking it clears the error overlay, shows
        // the loading overlay again and reloads the original link with the header, not the failed
        // page.
        views(browser.errorView).filterIsInstance<Button>().single { it.text == "再試行" }.performClick()
        assertNull(browser.errorView)
        assertNotNull(browser.loadingView!!.parent)
        assertEquals(link, page.lastLoadedUrl)
        assertEquals(appHeader, page.lastAdditionalHttpHeaders["X-RakutenRewardApp"])

        // An error on the link itself brings the overlay back, and its close button finishes the
        // browser.
        page.webViewClient.onReceivedError(browser.webView, request(link), error)
        browser.errorView.closeButton.performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun aPagesHttpErrorShowsTheErrorOverlayAndIsReportedToTheServerWhenItAsksAndToTheAppsListener() {
        // From here on, the server asks the SDK to report client errors.
        server.clientErrors = true
        val host = startHost()
        val heard = mutableListOf<String>()
        // The listener receives the text of each report.
        sdk.setWebErrorListener { heard += it }
        val link = "${server.url}/shop/item"
        val browser = open<RakutenRewardBrowserActivity>(Intent(host, RakutenRewardBrowserActivity::class.java).putExtra("weburl", link))
        val client = shadowOf(browser.webView).webViewClient
        fun answer(code: Int) = WebResourceResponse("text/html", "utf-8", code, "Error", emptyMap(), null)

        // A 404 leaves the page alone. A 500 shows the error overlay, reports its code and the
        // callback type to the server, and hands the same report to the listener.
        client.onReceivedHttpError(browser.webView, request(link), answer(404))
        assertNull(browser.errorView)
        client.onReceivedHttpError(browser.webView, request(link), answer(500))
        assertNotNull(browser.errorView!!.parent)
        waitFor("client error report") { server.calls.any { it.startsWith("POST /mission/api/sdklogs/v1/clienterror") } }
        val report = server.calls.single { it.startsWith("POST /mission/api/sdklogs/v1/clienterror") }
        assertTrue(report, report.contains("\"code\":500") && report.contains("\"type\":\"onReceivedHttpError\""))
        assertTrue(heard.single().contains("\"code\":500"))
    }

    @Test
    fun thePortalsBridgeSwitchesTheFeatureAndTheViewsLoadsSignInAndLinksAndCloses() {
        val host = startHost()
        sdk.openPortal()
        val portal = open<RakutenRewardSDKActivity>(started(host))
        // The portal's bridge object, registered under that name.
        val js = shadowOf(portal.webView).getJavascriptInterface("RakutenRewardSDKJS") as RakutenRewardSDKJS

        // Turning the feature off through the bridge opts the user out, and both switches read
        // back what was set.
        js.setRakutenRewardSDKFeatureEnabled(false)
        assertTrue(sdk.isOptedOut)
        assertFalse(js.isRakutenRewardSDKFeatureEnabled)
        js.setRakutenRewardSDKUserInterfaceShowEnabled(false)
        assertFalse(js.isRakutenRewardSDKUserInterfaceShowEnabled)

        // Sign-in and in-app links load in the portal's own WebView, and closing finishes the
        // portal.
        js.openSigninBrowser()
        assertEquals("${server.url}/mission/api/auth/v1/signin", shadowOf(portal.webView).lastLoadedUrl)
        js.openWebViewActivityForRakutenRewardSDK("${server.url}/mission#/ads")
        assertEquals("${server.url}/mission#/ads", shadowOf(portal.webView).lastLoadedUrl)
        js.closeWebViewActivityForRakutenRewardSDK()
        assertTrue(portal.isFinishing)
    }

    @Test
    fun openAdPortalStartsTheAdPortalForCode9999WhoseCloseFinishesAndWhoseLinkOpensThePortal() {
        val host = startHost()
        // openAdPortal starts the ad portal for a result, with request code 9999.
        assertTrue(sdk.openAdPortal(host))
        val forResult = shadowOf(host).nextStartedActivityForResult
        assertEquals(9999, forResult.requestCode)
        val adPortal = open<RakutenRewardAdPortalActivity>(forResult.intent)
        // The ad portal's URL carries the raw app code, the SDK version, signin false and the
        // package name.
        assertEquals("${server.url}/mission/adportal/$appCode?sdkversion=5.9.1&signin=false&appname=${app.packageName}",
            shadowOf(adPortal.webView).lastLoadedUrl)

        // The go-to-portal button starts the portal from the host, not from the ad portal, with
        // the mission URL as weburl.
        adPortal.findViewById<View>(R.id.rakutenrewardadportal_gopotal)!!.performClick()
        val portal = started(host)
        assertEquals(RakutenRewardSDKActivity::class.java.name, portal.component!!.className)
        assertEquals("${server.url}/mission", portal.getStringExtra("weburl"))
        adPortal.findViewById<View>(R.id.rakutenreward_adportal_close)!!.performClick()
        assertTrue(adPortal.isFinishing)
    }

    @Test
    fun theAdPortalKeepsItsHostsHandsOtherLinksOnAndShowsTheErrorPageWhoseLinkReloads() {
        val host = startHost()
        sdk.openAdPortal(host)
        val adPortal = open<RakutenRewardAdPortalActivity>(shadowOf(host).nextStartedActivityForResult.intent)
        val portalUrl = shadowOf(adPortal.webView).lastLoadedUrl
        val client = shadowOf(adPortal.webView).webViewClient
        // true means the client took the URL away from the WebView.
        fun handsOff(url: String) = client.shouldOverrideUrlLoading(adPortal.webView, request(url))

        // Paths on the ad portal's own host stay in the WebView.
        assertFalse(handsOff("${server.url}/mission/adportal/more"))
        // A URL on another host goes to the browser activity, and the String overload behaves the
        // same way.
        assertTrue(handsOff("https://shop.example/page"))
        assertEquals("https://shop.example/page", open<RakutenRewardBrowserActivity>(started(adPortal)).webUrl)
        assertTrue(client.shouldOverrideUrlLoading(adPortal.webView, "https://shop.example/other"))
        assertEquals("https://shop.example/other", started(adPortal).getStringExtra("weburl"))
        // The sdkbrowser scheme opens the browser on the URL after its prefix, with shop_code and
        // item_id read from that URL's query.
        assertTrue(handsOff("rakuten-reward-adsdk-sdkbrowser://sdkbrowser:https://shop.example/i?shop_code=s1&item_id=i1"))
        val ad = open<RakutenRewardBrowserActivity>(started(adPortal))
        assertEquals(listOf("https://shop.example/i?shop_code=s1&item_id=i1", "s1", "i1"), listOf(ad.webUrl, ad.shopCode, ad.itemId))
        // The external scheme hands the URL after its prefix to another app as an ACTION_VIEW
        // intent.
        assertTrue(handsOff("rakuten-reward-adsdk-external://sdkbrowser:https://maps.example/"))
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://maps.example/"), started(adPortal).let { it.action to it.data })

        // A main-frame error replaces the page with the bundled error page, whose link uses the
        // reload scheme; that link reloads the URL the ad portal first loaded.
        client.onReceivedError(adPortal.webView, request("${server.url}/mission/adportal/more"), error)
        assertEquals("file:///android_asset/rewardsdk_error.html", shadowOf(adPortal.webView).lastLoadedUrl)
        assertTrue(app.assets.open("rewardsdk_error.html").reader().readText().contains("href=\"rakuten-reward-sdk://reload:\""))
        assertTrue(handsOff("rakuten-reward-sdk://reload:"))
        assertEquals(portalUrl, shadowOf(adPortal.webView).lastLoadedUrl)
    }
}
