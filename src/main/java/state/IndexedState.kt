package state

import androidx.activity.j_2
import f0.v0_2
import flags.HeaderProvider

/**
 * Holds the current StateEntry and exposes its index.
 */
class IndexedState(
    initialIndex: Int,
    val filter: (StateEntry) -> Boolean,
    headerProvider: HeaderProvider
) : IndexProvider {
    @Suppress("UNCHECKED_CAST")
    val state = j_2.r(StateEntry(initialIndex)) as v0_2<StateEntry>

    override fun getIndex(): Int {
        // Returns the index of whichever entry the state currently holds.
        return state.value.index
    }

}
