package f0

/**
 * Stand-in for Compose's SkippableUpdater: it only carries the composer to the materializer
 * (i1.n_2), which builds the real one from it.
 */
class s1_2<in T>(val composer: g_2)
