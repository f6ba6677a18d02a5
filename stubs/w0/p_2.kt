package w0

import androidx.compose.ui.graphics.Color

/** Stand-in for Compose's Color constants, packed as the decompiled code holds them: g = White. */
object p_2 {
    val g: Long = Color.White.value.toLong()
}
