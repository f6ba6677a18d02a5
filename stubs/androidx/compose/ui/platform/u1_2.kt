package androidx.compose.ui.platform

/** Stand-in for Compose's ViewConfiguration. */
typealias u1_2 = ViewConfiguration
