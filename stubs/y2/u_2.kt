package y2

import androidx.navigation.NavHostController

/**
 * Stand-in for navigation's NavHostController. Holds the real one. u = enableOnBackPressedCallback,
 * u() = updateOnBackPressedCallbackEnabled: both private now, so u() hands u on to enableOnBackPressed,
 * which sets the one and runs the other.
 */
class u_2(override val controller: NavHostController) : h_2(controller) {
    var u = true

    fun u() = controller.enableOnBackPressed(u)
}
