/*
 * Adapts navigator into a no-argument callback; each call invokes navigator.m once.
 */
package app.screens

import y2.u_2

class NavigateBackAction(
    private val navigator: u_2
) : Function0<Unit> {
    override operator fun invoke() {
        navigator.m()
    }
}
