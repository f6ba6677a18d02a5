package b0

import androidx.compose.material.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import f0.content
import f0.g_2

/** Stand-in for material's IconKt: a = Icon(imageVector, contentDescription, modifier, tint), tint packed. */
object l1 {
    fun a(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: g_2, changed: Int,
          defaults: Int) = composer.content { Icon(icon, contentDescription, modifier ?: Modifier, Color(tint.toULong())) }
}
