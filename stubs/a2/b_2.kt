package a2

/** Stand-in for Compose's Density. */
typealias b_2 = androidx.compose.ui.unit.Density
