/*
 * Checks that HoneycombImmersiveController reports bar visibility only after attachListener, and
 * that when the bars come back it puts its layout flags back on the view. The flag is dispatched
 * straight to the view: a hide-navigation change is reported as false and leaves the view's flags
 * at zero, while a change back to zero is reported as true and sets LAYOUT_FULLSCREEN and
 * LAYOUT_HIDE_NAVIGATION.
 */
package app.immersive

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImmersiveTest {
    @Test
    fun controllerReappliesItsFlagsWhenTheBarsComeBackAndReportsVisibility() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        val controller = HoneycombImmersiveController(activity, view)
        val seen = mutableListOf<Boolean>()
        controller.listener = ImmersiveModeController.VisibilityListener { seen += it }

        // Dispatched before attachListener, this change reaches no listener.
        view.dispatchSystemUiVisibilityChanged(0)
        assertEquals(emptyList<Boolean>(), seen)

        controller.attachListener()
        view.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        // While the navigation is hidden the controller sets no flags on the view.
        assertEquals(0, view.systemUiVisibility)
        view.dispatchSystemUiVisibilityChanged(0)
        // false came from the hidden-navigation change and true from the bars coming back.
        assertEquals(listOf(false, true), seen)
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, view.systemUiVisibility)
    }
}
