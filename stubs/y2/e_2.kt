package y2

import android.os.Bundle
import androidx.navigation.NavBackStackEntry

/** Stand-in for navigation's NavBackStackEntry: d = arguments. Holds the real one. */
class e_2(val entry: NavBackStackEntry) {
    val d: Bundle? get() = entry.arguments
}
