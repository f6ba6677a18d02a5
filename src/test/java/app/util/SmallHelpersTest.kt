/*
 * Tests SafeIterableMap and ThreadLocalRandomSource. The map keeps insertion order, and
 * putIfAbsent returns any value already there without replacing it. A plain iteration survives
 * removals, skipping removed entries it has not reached, and does not visit entries added during
 * it; a listenedIterator does reach entries added while it runs. nextInt(from, until) stays within
 * from..until - 1 and throws on an empty range.
 */
package app.util

import app.random.ThreadLocalRandomSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmallHelpersTest {
    @Test
    fun safeIterableMapKeepsOrderThroughRemovalDuringIteration() {
        val map = SafeIterableMap<String, Int>()
        listOf("a", "b", "c", "d").forEachIndexed { i, k -> map.putIfAbsent(k, i) }
        // b already holds 1, so 1 is returned and 9 is not stored.
        assertEquals(1, map.putIfAbsent("b", 9))

        val visited = mutableListOf<String>()
        for (entry in map) {
            visited += entry.key
            if (entry.key == "b") {
                map.remove("b")
                map.remove("c")
                map.putIfAbsent("e", 4)
            }
        }
        // c was removed before the loop reached it, and e, added during the loop, is not visited.
        assertEquals(listOf("a", "b", "d"), visited)
        assertEquals("[a=0, d=3, e=4]", map.toString())
        assertNull(map.remove("c"))

        val listened = map.listenedIterator()
        val seen = mutableListOf<Any?>()
        while (listened.hasNext()) {
            val node = listened.next() as SafeIterableMap.Node<*, *>
            seen += node.key
            if (node.key == "d") map.putIfAbsent("f", 5)
        }
        // f, added while the iterator stood on d, is still reached.
        assertEquals(listOf("a", "d", "e", "f"), seen)
    }

    @Test
    fun randomStaysInRange() {
        val random = ThreadLocalRandomSource()
        repeat(200) {
            assertTrue(random.nextInt(5, 8) in 5..7)
        }
        // Equal bounds leave an empty range, which is rejected.
        assertThrows(IllegalArgumentException::class.java) { random.nextInt(4, 4) }
    }
}
