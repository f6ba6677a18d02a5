/*
 * Typography for AppTheme. Only body1 is set, to 16 sp normal-weight default font; every other
 * text style keeps the Material defaults.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object Typography {
    val typography =
        androidx.compose.material.Typography(
            body1 = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
            ),
        )
}
