package r0

import androidx.compose.ui.Alignment

/** Stand-in for Compose's Alignment; a_3 is its Companion: g = Start, h = CenterHorizontally. */
class a_2 {
    object a_3 {
        /** Top */
        val b: Alignment.Vertical = Alignment.Top
        /** CenterVertically */
        val d: Alignment.Vertical = Alignment.CenterVertically
        val g: Alignment.Horizontal = Alignment.Start
        val h: Alignment.Horizontal = Alignment.CenterHorizontally
    }
}
