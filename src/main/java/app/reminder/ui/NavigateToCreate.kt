/*
 * Click callback object that navigates the given controller to the create route.
 */
package app.reminder.ui

import androidx.navigation.NavController

class NavigateToCreate(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("create")
    }
}
