/*
 * On dispose, passes each entry that HostEntries.read currently returns to manager.b().b in list
 * order; an empty list does nothing.
 */
package app.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import y2.BackStackEntry

class EntryDisposer(
    private val entries: State<List<BackStackEntry>>,
    private val manager: ContentNavigator
) : DisposableEffectResult {
    override fun dispose() {
        for (entry in HostEntries.read(entries)) {
            manager.b().b(entry)
        }
    }
}
