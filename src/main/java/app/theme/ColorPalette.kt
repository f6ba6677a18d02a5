/*
 * Fixed colors shared by both AppTheme color sets; the 0xFF alpha byte makes each one fully
 * opaque.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    val accent: Color = Color(color = 0xFF76C28D)
    val background: Color = Color(color = 0xFFF2F2F6)
    val border: Color = Color(color = 0xFF85858A)
    val subtle: Color = Color(color = 0xFF545454)
    val white: Color = Color(color = 0xFFFFFFFF)
}
