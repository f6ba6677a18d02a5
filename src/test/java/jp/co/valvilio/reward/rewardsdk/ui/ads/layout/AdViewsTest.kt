/*
 * Robolectric tests of the two ad views. The banner must size one web view from its XML attributes
 * or from setSize, and pick the application or the activity as that view's context. A tap on its
 * ad must start a browser activity. The interstitial must attach itself to the window's decor view
 * on loadAd only in portrait, load its layout page, and leave the view tree when its close button
 * is clicked.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.layout

import android.widget.ImageButton
import androidx.activity.ComponentActivity
import app.reward.RewardApp
import com.telviro.kusurima.R
import display.DisplayUtils
import jp.co.valvilio.reward.rewardsdk.api.views
import jp.co.valvilio.reward.rewardsdk.ui.ads.api.v2.RAdSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdViewsTest {
    @Before
    fun noAppCode() {
        RewardApp.instance = null // read again from the manifest, which holds none
    }

    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun theBannerTakesItsSizeFromItsXmlAttributesAndFromSetSize() {
        val activity = activity()
        // Expected pixel sizes go through the same dp conversion on the activity's resources, so
        // the assertions hold at any screen density.
        fun dp(dp: Int) = DisplayUtils.dpToPx(activity.resources, dp)
        val banner = RakutenADBannerView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.adSize, "300x250").addAttribute(R.attr.useAppContext, "true").build())
        assertEquals(RAdSize.RECTANGLE to "300x250", banner.size to banner.apiSize)
        assertEquals(listOf(dp(300), dp(250)), banner.webView.layoutParams.let { listOf(it.width, it.height) })
        // With useAppContext "true" the web view gets the application as its context; the last
        // assertion shows that without the attribute it gets the activity.
        assertSame(activity.application, banner.webView.context)
        // A tapped ad opens in the SDK's browser.
        shadowOf(banner.webView).webViewClient.shouldOverrideUrlLoading(banner.webView, "https://shop.example/ad")
        // The start is read from the application's shadow because the web view's context is the
        // application; the tapped URL travels in the "weburl" extra.
        assertEquals("https://shop.example/ad", shadowOf(activity.application).nextStartedActivity.getStringExtra("weburl"))

        banner.setSize(RAdSize.BANNER)
        assertEquals("320x50", banner.apiSize)
        // setSize must reuse the one web view and only change its layout params, so the banner
        // still has exactly one child.
        assertSame(banner.webView, banner.getChildAt(0))
        assertEquals(1, banner.childCount)
        assertEquals(listOf(dp(320), dp(50)), banner.webView.layoutParams.let { listOf(it.width, it.height) })
        assertSame(activity, RakutenADBannerView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.adSize, "320x50").build()).webView.context)
    }

    @Test
    fun theInterstitialAttachesOnLoadAdInPortraitAndDetachesOnClose() {
        RuntimeEnvironment.setQualifiers("land")
        // In landscape, loadAd neither attaches the ad nor loads any URL.
        val landscape = RakutenADInterstitial(activity())
        landscape.loadAd()
        assertNull(landscape.parent)
        assertNull(shadowOf(landscape.webView).lastLoadedUrl)

        // The new qualifiers apply to activities built afterwards, so a fresh activity is built
        // for the portrait case.
        RuntimeEnvironment.setQualifiers("port")
        val activity = activity()
        val ad = RakutenADInterstitial(activity)
        ad.loadAd()
        assertSame(activity.window.decorView, ad.parent)
        assertEquals("https://ad-api.reward.valvilio.co.jp/api/ad/sdk/layouts?size=fullscreen&sdkversion=5.9.1&platform=android",
            shadowOf(ad.webView).lastLoadedUrl)
        // views walks the interstitial's view tree; single() fails unless exactly one ImageButton,
        // the close button, is found.
        views(ad).filterIsInstance<ImageButton>().single().performClick()
        assertNull(ad.parent)
    }
}
