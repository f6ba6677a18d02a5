package r0

import androidx.compose.ui.Modifier

/** Stand-in for Compose's Modifier; a_2.b = its Companion (the empty modifier). */
class f_2 {
    object a_2 {
        val b: Modifier = Modifier
    }
}
