package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Stand-in for a material-icons getter: a = Icons.Filled.ArrowBack (the "Back" icon of the top bars). */
object a_2 {
    @Suppress("DEPRECATION")
    fun a(): ImageVector = Icons.Filled.ArrowBack
}
