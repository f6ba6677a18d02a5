/*
 * Builds two shared m0.b_2 holders, each given one content object through e.
 */
package app.screens

object Screens {

    val startButtonContent: m0.b_2 = m0.b_2(
        -985530850, false
    ).also {
        it.e(StartButtonContent)
    }

    val welcomeScreenContent: m0.b_2 = m0.b_2(
        -985538289, false
    ).also {
        it.e(WelcomeScreenContent)
    }
}
