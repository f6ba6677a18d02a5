package a2

/** Stand-in for Compose's LayoutDirection. */
typealias j_2 = androidx.compose.ui.unit.LayoutDirection
