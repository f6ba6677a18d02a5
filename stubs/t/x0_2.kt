package t

/** Stand-in for Compose's PaddingValues (what a Scaffold hands its content). */
typealias x0_2 = androidx.compose.foundation.layout.PaddingValues
