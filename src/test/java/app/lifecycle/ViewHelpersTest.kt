/*
 * Tests two groups of view helpers. findSavedStateOwner walks up the parents for the nearest
 * tagged SavedStateRegistryOwner and throws NoSuchElementException when there is none. The display
 * helpers are run under two resource configurations: a portrait hdpi screen counts as small and
 * can display until the activity finishes, while a landscape xhdpi screen is neither.
 */
package app.lifecycle

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import app.ui.DisplayAwareLayout
import display.DisplayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {
    @Test
    fun viewTreeFindsTheSavedStateOwnerOfTheNearestTaggedParent() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val child = View(activity)
        parent.addView(child)
        // The parent is not yet attached to any window, so no view up the tree carries an owner.
        assertThrows(NoSuchElementException::class.java) { child.findSavedStateOwner() }

        activity.setContentView(parent)
        // setContentView puts the view tree owners on the activity's decor view, so the walk from
        // child now reaches the activity.
        assertSame(activity, child.findSavedStateOwner())

        val other = Robolectric.buildActivity(ComponentActivity::class.java).setup().get() as SavedStateRegistryOwner
        parent.setSavedStateOwner(other)
        // A tag on the nearer parent wins over the one on the decor view above it.
        assertSame(other, child.findSavedStateOwner())
    }

    /** A portrait low-density screen is small and takes an overlay until finished; a landscape high one neither. */
    @Test
    @Config(qualifiers = "port-hdpi")
    fun displayHelpersReadDensityAndOrientation() {
        var activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        assertTrue(DisplayAwareLayout(activity).isSmallScreen && DisplayUtils.canDisplay(activity))
        activity.finish()
        // Once the activity is finishing, canDisplay turns false.
        assertFalse(DisplayUtils.canDisplay(activity))

        // setQualifiers changes the configuration for activities built after it, so a new activity
        // is built.
        RuntimeEnvironment.setQualifiers("land-xhdpi")
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // xhdpi is twice the base density, so 10 dp maps to 20 px.
        assertEquals(20, DisplayUtils.dpToPx(activity.resources, 10))
        assertFalse(DisplayUtils.isPortrait(activity) || DisplayUtils.canDisplay(activity))
        assertFalse(DisplayAwareLayout(activity).isSmallScreen)
    }
}
