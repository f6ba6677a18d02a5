package y2

import androidx.navigation.NavController

/** Stand-in for navigation's NavController: l = navigate(route), m = popBackStack. Holds the real one. */
open class h_2(open val controller: NavController) {
    fun l(route: String) = controller.navigate(route)

    fun m(): Boolean = controller.popBackStack()

    /**
     * Its l drops options and extras even when given.
     */
    companion object {
        /** navigate(route) in its static form with the defaults mask (navigate$default), as the screens call it */
        fun l(controller: h_2, route: String, options: Any?, extras: Any?, defaults: Int, unused: Any?) = controller.l(route)
    }
}
