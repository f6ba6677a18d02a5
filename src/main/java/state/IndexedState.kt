/*
 * Holds a StateEntry in Compose mutable state and exposes its index through IndexProvider, so
 * getIndex reads the current entry's index.
 */
package state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import flags.HeaderProvider

class IndexedState(
    initialIndex: Int,
    val filter: (StateEntry) -> Boolean,
    headerProvider: HeaderProvider
) : IndexProvider {
    @Suppress("UNCHECKED_CAST")
    val state: MutableState<StateEntry> = mutableStateOf(StateEntry(initialIndex))

    override fun getIndex(): Int {
        return state.value.index
    }

}
