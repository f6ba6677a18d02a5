/*
 * Draws the "list" route. Both system bar colours are set from a() of the theme colour local.
 * HomeViewModel is then obtained from the nearest ViewModelStoreOwner with that owner's creation
 * extras. Finally HomeScreen is drawn with the view model and the navigator. The view-model lookup
 * has to stay between composer.f and composer.D, and HomeScreen has to follow it because it needs
 * the view model.
 */
package app.screens

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

import b0.n_2
import b0.o_2

import f0.e2_2
import f0.g_2

import y2.u_2

import app.home.HomeScreen
import app.viewmodels.HomeViewModel

class ListRouteContent(
    private val navigator: u_2
) : Function3<NavBackStackEntry, g_2, Int, Unit> {
    override operator fun invoke(entry: NavBackStackEntry, composer: g_2, changed: Int) {
        // The same local is read twice, so the status bar and the navigation bar always get one
        // colour.
        val colorLocal: e2_2 = o_2.a_5
        ScreenColors(
            ((composer.m(colorLocal) as n_2).a()),
            ((composer.m(colorLocal) as n_2).a()), composer, 0
        )
        // The group opened here is closed by composer.D() once the view model is obtained.
        // HomeScreen is drawn after that group.
        composer.f(1729797275)
        val owner: ViewModelStoreOwner? = w2.a_2.a_5.a(composer)
        // Without an owner nothing is drawn and the call throws.
        if (owner == null) {
            throw
            IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        // Owners without a default factory get CreationExtras.Empty. No factory is passed here.
        val creationExtras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
        val viewModel = e1.e_2.W(
            HomeViewModel::class.java,
            owner, null, creationExtras, composer
        )
        composer.D()
        HomeScreen(viewModel as HomeViewModel, navigator, composer, 72)
    }
}
