package app.navigation

import androidx.compose.runtime.State
import y2.BackStackEntry

/** Stand-in for NavHost's getter of its visibleEntries state (`by` delegate): read = the state's value. */
object HostEntries {
    fun read(entries: State<List<BackStackEntry>>): List<BackStackEntry> = entries.value
}
