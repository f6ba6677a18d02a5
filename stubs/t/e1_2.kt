package t

/** Stand-in for Compose's RowScope (the scope of a Button's content). */
typealias e1_2 = androidx.compose.foundation.layout.RowScope
