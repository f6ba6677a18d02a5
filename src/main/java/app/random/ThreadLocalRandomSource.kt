package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomSource

/**
 * A [RandomSource] that acts as a wrapper around [ThreadLocalRandom].
 */
public class ThreadLocalRandomSource : RandomSource() {
    /**
     * from is inclusive and until is exclusive; throws IllegalArgumentException unless from <
     * until.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    /**
     * Returns the calling thread's instance, so don't share it across threads.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()
}
