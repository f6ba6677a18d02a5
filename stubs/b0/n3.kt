package b0

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Stand-in for material's Typography, with the styles the screens read: d h4, g subtitle1, k button. */
class n3(typography: Typography) {
    /**
     * Typography's other styles are left out here.
     */
    val d: TextStyle = typography.h4
    val g: TextStyle = typography.subtitle1
    val k: TextStyle = typography.button
}
