/*
 * Callback object that sends the given controller to the setting route when invoked.
 */
package app.reminder.ui

import androidx.navigation.NavController

class NavigateToSettings(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("setting")
    }
}
