package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Stand-in for the getter of one material icon (R8 folded its receiver): a = Icons.Filled.ArrowBack. */
object a_2 {
    @Suppress("DEPRECATION")
    fun a(): ImageVector = Icons.Filled.ArrowBack
}
