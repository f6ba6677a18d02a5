package app.lifecycle

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import com.telviro.kusurima.R

/**
 * Walks up from this view through its parents. first() throws NoSuchElementException when no view
 * in the chain carries an owner tag.
 */
fun View.findSavedStateOwner(): SavedStateRegistryOwner =
    generateSequence(this, ParentViewGetter).mapNotNull(SavedStateOwnerGetter).first()

/**
 * Sets the [SavedStateRegistryOwner] associated with the view tree, such that any components
 * in the view tree can access it by calling [findSavedStateOwner][View.findSavedStateOwner].
 */
public fun View.setSavedStateOwner(savedStateRegistryOwner: SavedStateRegistryOwner) {
    setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
}
