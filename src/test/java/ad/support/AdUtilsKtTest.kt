/*
 * Tests the small AdUtilsKt helpers for property reading, ranges, coercion, URL kinds, radix and
 * crypto.
 */
package ad.support

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdUtilsKtTest {
    @Test
    fun smallHelpersParseCoerceBuildRangesAndTellUrls() {
        System.setProperty("adutils.test", "-9223372036854775808")
        // The lowest long parses at the edge of its range. One past Long.MAX_VALUE fails as
        // overflow, and 12 fails against the int bounds 0 to 10.
        assertEquals(Long.MIN_VALUE, AdUtilsKt.getSystemLongProperty("adutils.test", 0, Long.MIN_VALUE, 0))
        System.setProperty("adutils.test", "9223372036854775808")
        assertTrue(runCatching { AdUtilsKt.getSystemLongProperty("adutils.test", 0, 0, Long.MAX_VALUE) }.isFailure)
        System.setProperty("adutils.test", "12")
        assertTrue(runCatching { AdUtilsKt.getSystemIntProperty("adutils.test", 0, 0, 10) }.isFailure)
        System.clearProperty("adutils.test")

        // The end is exclusive, so (0, 5) is 0..4 and an end of Int.MIN_VALUE gives an empty
        // range; 10 downTo 0 step 3 is 10, 7, 4, 1.
        assertEquals(0..4, AdUtilsKt.createIntRange(0, 5))
        assertTrue(AdUtilsKt.createIntRange(0, Int.MIN_VALUE).isEmpty())
        assertEquals(10 downTo 0 step 3, AdUtilsKt.withStep(10 downTo 0, 3))
        assertEquals(5, AdUtilsKt.coerceInInt(9, 1, 5))
        assertTrue(runCatching { AdUtilsKt.coerceInDouble(1.0, 2.0, 1.0) }.isFailure)
        // Matching ignores case and does not need the extension at the end, so "a.mp4.txt" counts
        // as video.
        assertTrue(AdUtilsKt.isImage("https://x/LOGO.PNG") && AdUtilsKt.isCssOrJs("a.js") && AdUtilsKt.isVideo("a.mp4.txt"))
        assertFalse(AdUtilsKt.isImage("https://x/page.html"))
        assertTrue(AdUtilsKt.isUnsafeMethod("get"))
        assertTrue(runCatching { AdUtilsKt.checkRadix(37) }.exceptionOrNull()!!.message!!.contains("2..36"))
        assertEquals(32, AdUtilsKt.createSha256AesKey("k").encoded.size)
        assertFalse(AdUtilsKt.createIv("open_app").iv contentEquals AdUtilsKt.createIv("open_app").iv)
    }
}
