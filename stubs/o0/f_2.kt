package o0

/** Stand-in for Compose's SaveableStateHolder. */
typealias f_2 = androidx.compose.runtime.saveable.SaveableStateHolder
