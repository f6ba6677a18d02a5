/*
 * Effect body that passes every entry to manager.b().b only when visible is true, then clears
 * visible so later runs skip that pass. It always returns an EntryDisposer, which makes the same
 * pass on dispose.
 */
package app.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import y2.BackStackEntry

class DisposableEffectLambda(
    private val visible: MutableState<Boolean>,
    private val entries: State<List<BackStackEntry>>,
    private val manager: ContentNavigator
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        if (visible.value) {
            HostEntries.read(entries).forEach {
                manager.b().b(it)
            }
            visible.value = false
        }
        return EntryDisposer(entries, manager)
    }
}
