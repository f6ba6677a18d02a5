/*
 * Wraps a call to m on the given h_2 as a function.
 */
package app.browser

import y2.h_2

class NavigateBackAction(private val navController: h_2) : () -> Unit {
    override operator fun invoke() {
        navController.m()
    }
}
