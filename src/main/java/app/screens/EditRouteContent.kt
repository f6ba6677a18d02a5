/*
 * Builds the content of the edit route, matching CreateRouteContent step for step except that the
 * task id comes from the back stack entry. ScreenColors gets (composer.m(o_2.a_5) as n_2).l()
 * twice. The id string is parsed to a Long and given to EditViewModelFactory, whose view model
 * e1.e_2.W returns for the composition's ViewModelStoreOwner. That view model and the navigator go
 * to EditScreen, so the editor's edit and create modes differ only by this id.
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

class EditRouteContent(
    private val application: MainApplication,
    private val navigator: u_2
) : Function3<NavBackStackEntry, g_2, Int, Unit> {
    /**
     * changed is not read, and a new factory is built on every invocation, even when taskId is
     * unchanged.
     */
    override operator fun invoke(backStackEntry: NavBackStackEntry, composer: g_2, changed: Int) {
        val colorLocal: e2_2 = o_2.a_5
        ScreenColors(
            ((composer.m(colorLocal) as n_2).l()),
            ((composer.m(colorLocal) as n_2).l()), composer, 0
        )
        // app is only a local alias of application, used for the factory.
        val app = application
        // The arguments are read on every invocation, so the id always comes from this back stack
        // entry.
        val arguments = backStackEntry.arguments
        // taskId is null when arguments or the key are missing. A non-numeric string such as "abc"
        // makes toLong() throw NumberFormatException; "42" gives 42L.
        val taskId = arguments?.getString("taskId")?.toLong()
        // A null taskId reaches the factory exactly as CreateRouteContent's null does.
        val factory = EditViewModel.EditViewModelFactory(app, taskId)
        // The group opened here closes at composer.D() after the lookup. The editor is drawn
        // outside it.
        composer.f(1729797275)
        val owner: ViewModelStoreOwner? = w2.a_2.a_5.a(composer)
        // With no owner, the screen throws before creating the factory's view model.
        if (owner == null) throw
        IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners that are not HasDefaultViewModelProviderFactory get CreationExtras.Empty instead
        // of their defaults.
        val creationExtras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
        // The cast to EditViewModel is done here, so EditScreen gets an already typed view model.
        val viewModel = e1.e_2.W(
            EditViewModel::class.java, owner, factory, creationExtras, composer
        ) as EditViewModel
        composer.D()
        // 72 is passed as EditScreen's changed argument, which EditScreen does not read.
        EditScreen(viewModel, navigator, composer, 72)
    }
}
