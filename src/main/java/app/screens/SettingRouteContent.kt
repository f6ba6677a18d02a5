/*
 * Draws the "setting" route. It sets both system bars from a() of the theme colour local and
 * obtains SettingsViewModel from the nearest ViewModelStoreOwner. It then passes that view model,
 * with the activity, the reward-status view model and the navigator, to SettingsScreen. It follows
 * the list route except for the view model class and the extra arguments.
 */
package app.screens

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

import b0.n_2
import b0.o_2

import com.telviro.kusurima.MainActivity

import f0.e2_2
import f0.g_2

import y2.u_2

import rakuten.RewardStatusViewModel
import app.settings.SettingsScreen
import app.viewmodels.SettingsViewModel

class SettingRouteContent(
    private val activity: MainActivity,
    private val dependencies: RewardStatusViewModel,
    private val navigator: u_2
) : Function3<NavBackStackEntry, g_2, Int, Unit> {
    override operator fun invoke(entry: NavBackStackEntry, composer: g_2, changed: Int) {
        val colorLocal: e2_2 = o_2.a_5
        ScreenColors(
            ((composer.m(colorLocal) as n_2).a()),
            ((composer.m(colorLocal) as n_2).a()), composer, 0
        )
        // The group opened here closes at composer.D(). SettingsScreen is drawn after it.
        composer.f(1729797275)
        // The owner is looked up on every invocation and is not cached in this object.
        val owner: ViewModelStoreOwner? = w2.a_2.a_5.a(composer)
        // With no owner, the screen throws and SettingsScreen never runs.
        if (owner == null) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        // If the owner is a NavBackStackEntry, which implements
        // HasDefaultViewModelProviderFactory, that entry's own extras are used.
        val creationExtras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
        // No factory is passed, so the owner's extras alone decide how SettingsViewModel is built.
        val viewModel = e1.e_2.W(
            SettingsViewModel::class.java, owner, null, creationExtras, composer
        ) as SettingsViewModel
        composer.D()
        // The activity and dependencies pass straight through, unlike the other screens, which
        // receive only the view model and navigator.
        SettingsScreen(activity, viewModel, dependencies, navigator, composer, 4680)
    }
}
