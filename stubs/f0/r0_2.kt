package f0

/** Stand-in for Compose's MutableState. */
typealias r0_2<T> = androidx.compose.runtime.MutableState<T>
