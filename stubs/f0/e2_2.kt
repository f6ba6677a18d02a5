package f0

import androidx.compose.runtime.CompositionLocal

/**
 * Stand-in for Compose's ProvidableCompositionLocal: holds the real local, and how its value is
 * turned into the stand-in type that the caller casts it to (g_2.m).
 */
class e2_2(val local: CompositionLocal<*>, val wrap: (Any?) -> Any? = { it })
