/*
 * Draws one back stack entry by casting its c to ContentNavigator.Destination and calling that
 * destination's content.
 */
package app.navigation

import androidx.compose.runtime.Composer
import y2.BackStackEntry

class EntryContentLambda(private val entry: BackStackEntry) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p2 and 0x0000000B) != 2 || !p1!!.skipping) {
            (entry.c as ContentNavigator.Destination).content(entry, p1, 8)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
