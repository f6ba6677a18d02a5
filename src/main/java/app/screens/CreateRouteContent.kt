/*
 * Builds the content of the create route. It passes (composer.m(o_2.a_5) as n_2).l() twice to
 * ScreenColors and builds an EditViewModelFactory with no task id. It then gets the EditViewModel
 * for the composition's ViewModelStoreOwner through e1.e_2.W and hands it, with the navigator, to
 * EditScreen. The owner's default CreationExtras are used when it offers them.
 */
package app.screens

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

import b0.n_2
import b0.o_2

import com.telviro.kusurima.MainApplication

import f0.e2_2
import f0.g_2

import y2.u_2

import app.edit.EditScreen
import app.viewmodels.EditViewModel

class CreateRouteContent(
    private val application: MainApplication,
    private val navigator: u_2
) : Function3<NavBackStackEntry, g_2, Int, Unit> {
    /**
     * The incoming entry and changed are not read; every invocation builds a new factory.
     */
    override operator fun invoke(entry: NavBackStackEntry, composer: g_2, changed: Int) {
        val colorLocal: e2_2 = o_2.a_5
        ScreenColors(
            ((composer.m(colorLocal) as n_2).l()),
            ((composer.m(colorLocal) as n_2).l()), composer, 0
        )
        // The factory gets null where EditRouteContent passes the parsed taskId argument.
        val factory = EditViewModel.EditViewModelFactory(application, null)
        // The group opened here closes at composer.D() after the view model lookup. EditScreen is
        // drawn outside it.
        composer.f(1729797275)
        val owner: ViewModelStoreOwner? = w2.a_2.a_5.a(composer)
        // A missing owner aborts the screen with an IllegalStateException.
        if (owner == null) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        // Owners that are not HasDefaultViewModelProviderFactory get CreationExtras.Empty instead
        // of their defaults.
        val creationExtras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
        // The application and the null task id reach the view model only through the factory
        // passed here.
        val viewModel = e1.e_2.W(
            EditViewModel::class.java, owner, factory, creationExtras, composer
        )
        composer.D()
        // 72 is passed as EditScreen's changed argument, which EditScreen does not read.
        EditScreen(viewModel as EditViewModel, navigator, composer, 72)
    }
}
