/*
 * Draws the "privacy" route. Both system bar colours come from l() of the theme colour local, then
 * DetailScreen gets a NavigateBackAction as its back action. Unlike the list and settings routes,
 * it obtains no view model.
 */
package app.screens

import androidx.navigation.NavBackStackEntry

import b0.n_2
import b0.o_2

import f0.e2_2
import f0.g_2

import y2.u_2

import app.settings.DetailScreen

class PrivacyRouteContent(
    private val navigator: u_2
) : Function3<NavBackStackEntry, g_2, Int, Unit> {
    override operator fun invoke(backStackEntry: NavBackStackEntry, composer: g_2, changed: Int) {
        val colorLocal: e2_2 = o_2.a_5
        ScreenColors(
            ((composer.m(colorLocal) as n_2).l()),
            ((composer.m(colorLocal) as n_2).l()), composer, 0
        )
        // A fresh NavigateBackAction holding only the navigator is made on every call.
        DetailScreen(NavigateBackAction(navigator), composer, 0, 0)
    }
}
