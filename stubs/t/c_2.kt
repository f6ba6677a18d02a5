package t

import androidx.compose.foundation.layout.Arrangement

/** Stand-in for Compose's Arrangement: a = the object, d = Top. */
object c_2 {
    val a: Arrangement = Arrangement
    val d: Arrangement.Vertical = Arrangement.Top
}
