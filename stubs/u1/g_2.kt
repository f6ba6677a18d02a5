package u1

import androidx.compose.ui.text.font.FontWeight

/** Stand-in for Compose's FontWeight constants: c = the Companion, h = Bold. */
object g_2 {
    val c = FontWeight.Companion
    val h: FontWeight = FontWeight.Bold
}
