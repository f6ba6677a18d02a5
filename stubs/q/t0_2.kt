package q

import f0.g_2
import f0.s1_2

/**
 * Stand-in for an outlined piece of Compose's Layout: sets the node's view configuration
 * (Updater.set), enables reusing, and returns the SkippableUpdater for the materializer.
 */
object t0_2 {
    fun <N, V> a(composer: g_2, value: V, setter: (N, V) -> Unit, updaterComposer: g_2): s1_2<N> {
        e.a_2.G(composer, value, setter)
        composer.i()
        return s1_2(updaterComposer)
    }
}
