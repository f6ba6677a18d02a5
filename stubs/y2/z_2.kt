package y2

/** Stand-in for navigation's Navigator. */
typealias z_2<D> = androidx.navigation.Navigator<D>
