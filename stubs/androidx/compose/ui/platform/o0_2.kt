package androidx.compose.ui.platform

import f0.e2_2

/** Stand-in for Compose's CompositionLocals: e_4 = LocalDensity, j_3 = LocalLayoutDirection, n_3 = LocalViewConfiguration. */
object o0_2 {
    val e_4 = e2_2(LocalDensity)
    val j_3 = e2_2(LocalLayoutDirection)
    val n_3 = e2_2(LocalViewConfiguration)
}
