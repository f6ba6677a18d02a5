package y2

import androidx.navigation.NavHostController

/** Stand-in for navigation's NavHostController. Holds the real one. */
class u_2(override val controller: NavHostController) : h_2(controller)
