package e

import androidx.compose.foundation.background
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import f0.content
import f0.g_2
import y2.u_2
import androidx.navigation.Navigator

/**
 * Stand-in for a holder of Compose and navigation statics: k = Modifier.background(color),
 * G = Updater.set, E = rememberNavController.
 */
object a_2 {
    fun k(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

    fun <N, V> G(composer: g_2, value: V, setter: (N, V) -> Unit) = Updater<N>(composer.composer).set(value, setter)

    fun E(navigators: Array<Navigator<*>>, composer: g_2): u_2 = u_2(composer.content { rememberNavController(*navigators) })
}
