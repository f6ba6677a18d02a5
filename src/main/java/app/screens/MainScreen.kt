/*
 * Builds the app's navigation inside AppTheme.applyTheme. It remembers one NavController, wraps it
 * once in y2.u_2 and gives that same wrapper to every route content, so all screens navigate on
 * one back stack. startedFromLauncher chooses the start destination. Every route except the
 * rewards one goes through Route.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import com.telviro.kusurima.MainActivity
import com.telviro.kusurima.MainApplication
import rakuten.RewardStatusViewModel

/**
 * The app's navigation graph inside its theme. A first run (no launcher start recorded yet) starts
 * on the welcome screen, later runs on the list. Each route draws its route content.
 */
@Composable
fun MainScreen(app: MainApplication, activity: MainActivity, startedFromLauncher: Boolean, rewardStatus: RewardStatusViewModel) {
    AppTheme.applyTheme {
        val navController = rememberNavController()
        val navigator = y2.u_2(navController)
        // When startedFromLauncher is true the graph opens on "start", otherwise on "list".
        NavHost(navController, startDestination = if (startedFromLauncher) "start" else "list") {
            composable("start") { Route(WelcomeRouteContent(navigator), it) }
            composable("list") { Route(ListRouteContent(navigator), it) }
            composable("create") { Route(CreateRouteContent(app, navigator), it) }
            composable("edit/{taskId}") { Route(EditRouteContent(app, navigator), it) }
            composable("setting") { Route(SettingRouteContent(activity, rewardStatus, navigator), it) }
            composable("privacy") { Route(PrivacyRouteContent(navigator), it) }
            // This route calls RewardsPortal directly rather than through Route, so it gets no
            // NavBackStackEntry and no route-content object.
            composable("rakuten") { RewardsPortal(navigator) }
        }
    }
}

/**
 * Calls a route content with the back stack entry, a new f0.g_2 built on currentComposer, and 0
 * for changed.
 */
@Composable
private fun Route(content: (NavBackStackEntry, f0.g_2, Int) -> Unit, entry: NavBackStackEntry) =
    content(entry, f0.g_2(currentComposer), 0)
