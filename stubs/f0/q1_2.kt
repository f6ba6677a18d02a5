package f0

import androidx.compose.runtime.ScopeUpdateScope

/** Stand-in for Compose's ScopeUpdateScope (what endRestartGroup returns): a = updateScope. */
class q1_2(private val scope: ScopeUpdateScope) {
    fun a(block: (g_2, Int) -> Unit) = scope.updateScope { composer, changed -> block(g_2(composer), changed) }
}
