/*
 * Draws WelcomeScreen on the given composer, passing 8 for changed and a navigator that e.a_2.E
 * builds from an empty array of Navigators. A matching changed together with z() skips the draw
 * instead.
 */
package app.screens

import f0.g_2

import androidx.navigation.Navigator

object WelcomeScreenContent : (g_2, Int) -> Unit {
    override operator fun invoke(composer: g_2, changed: Int) {
        // Skips only when (changed and 11) equals exactly 2 and composer.z() is true.
        if ((changed and 11 xor 2) == 0 && composer.z()) {
            composer.e()
        } else {
            WelcomeScreen(
                e.a_2.E(arrayOf<Navigator<*>>(), composer), composer, 8
            )
        }
    }
}
