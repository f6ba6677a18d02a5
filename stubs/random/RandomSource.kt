package random

import kotlin.random.Random

/**
 * Stand-in for the Kotlin standard library's internal AbstractPlatformRandom, which
 * app/random/ThreadLocalRandomSource extends under this name: a [Random] whose bits come from the
 * java.util.Random that a subclass gives as [random].
 */
abstract class RandomSource : Random() {
    abstract val random: java.util.Random

    override fun nextBits(bitCount: Int): Int = (random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
