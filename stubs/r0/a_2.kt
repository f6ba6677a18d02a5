package r0

import androidx.compose.ui.Alignment

/** Stand-in for Compose's Alignment; a_3 is its Companion: g = Start, h = CenterHorizontally. */
class a_2 {
    object a_3 {
        val g: Alignment.Horizontal = Alignment.Start
        val h: Alignment.Horizontal = Alignment.CenterHorizontally
    }
}
