/*
 * Returns the view's tag under view_tree_saved_state_registry_owner when it is an androidx
 * SavedStateRegistryOwner, otherwise null, so mapNotNull skips views without one.
 */
package app.lifecycle

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import com.telviro.kusurima.R

object SavedStateOwnerGetter : (View) -> SavedStateRegistryOwner? {
    override fun invoke(view: View): SavedStateRegistryOwner? {
        val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
        return if (tag is SavedStateRegistryOwner) tag else null
    }
}
