/*
 * Draws the "start" route. Both system bars take e() of the theme colour local, then WelcomeScreen
 * is drawn with the navigator and changed fixed at 8; no view model is obtained.
 */
package app.screens

import androidx.navigation.NavBackStackEntry

import b0.n_2
import b0.o_2

import f0.e2_2
import f0.g_2

import y2.u_2

class WelcomeRouteContent(
    private val navigator: u_2
) : Function3<NavBackStackEntry, g_2, Int, Unit> {
    override operator fun invoke(entry: NavBackStackEntry, composer: g_2, changed: Int) {
        val colorLocal: e2_2 = o_2.a_5
        // Both colour arguments read .e() from the same colour local that WelcomeScreen uses for its
        // box.
        ScreenColors(
            ((composer.m(colorLocal) as n_2).e()),
            ((composer.m(colorLocal) as n_2).e()), composer, 0
        )
        WelcomeScreen(
            navigator, composer, 8
        )
    }
}
