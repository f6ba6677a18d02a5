package androidx.compose.ui.platform

import f0.e2_2

/** Stand-in for Compose's AndroidCompositionLocals: b_4 = LocalContext. */
object x_2 {
    val b_4 = e2_2(LocalContext)
}
