package app.adsession

import androidx.compose.runtime.State
import y2.e_2

/** Stand-in for NavHost's getter of its visibleEntries state (`by` delegate): read = the state's value. */
object HostEntries {
    fun read(entries: State<List<e_2>>): List<e_2> = entries.value
}
