/*
 * Checks that WeekdayMatcher reads the bits the editor stores for Weekday. Calendar day d, from
 * SUNDAY through SATURDAY, pairs with Weekday.entries[d - 1]. Subtracting one day's bit from
 * 0x1111111 gives a value that, as the assertions show, matches every day but that one.
 */
package weekdays

import app.models.Weekday
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class WeekdayMatcherTest {
    @Test
    fun eachCalendarDayMatchesOnlyItsOwnEditorBit() {
        val days = Calendar.SUNDAY..Calendar.SATURDAY
        for (day in days) {
            val bit = Weekday.entries[day - 1].value
            // The bit the editor stores for this day selects it and no other day, Saturday included.
            assertEquals(days.filter { it == day }, days.filter { WeekdayMatcher.matches(it, bit) })
            // Every day set (the editor's default) but this one leaves it out.
            assertEquals(days.filter { it != day }, days.filter { WeekdayMatcher.matches(it, 0x1111111 - bit) })
        }
        // 0x1010 holds two of the day digits and must match exactly Monday and Wednesday.
        assertEquals(listOf(Calendar.MONDAY, Calendar.WEDNESDAY), days.filter { WeekdayMatcher.matches(it, 0x1010) })
    }
}
