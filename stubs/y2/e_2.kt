package y2

/** Stand-in for navigation's NavBackStackEntry: the name the decompiled Kotlin uses for y2.BackStackEntry. */
typealias e_2 = BackStackEntry
