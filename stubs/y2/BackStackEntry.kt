package y2

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/**
 * Stand-in for navigation's NavBackStackEntry: c = destination (a composable's
 * as app.navigation.ContentNavigator.Destination), d = arguments. Holds the real one.
 */
class BackStackEntry(val entry: NavBackStackEntry) {
    val c: Any get() = entry.destination.let { if (it is ComposeNavigator.Destination) app.navigation.ContentNavigator.Destination(it) else it }

    val d: Bundle? get() = entry.arguments
}
