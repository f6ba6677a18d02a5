/*
 * Composable lambda that ignores its own changed argument and passes the stored content, state
 * holder and flags to EntryStateProvider.provide.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder

class ContentWrapper(
    private val stateHolder: SaveableStateHolder,
    private val content: Function2<Composer?, Int, Unit>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        // This sets the lowest bit, so a stored 6 is passed as 7.
        EntryStateProvider.provide(stateHolder, content, composer, changed or 1)
    }
}
