package weekdays

import app.models.Weekday

/** Tests a day against a reminder's weekday mask, with the bits of app.models.Weekday. */
object WeekdayMatcher {
    /** True when the bit of calendarDay (Calendar.SUNDAY = 1 … Calendar.SATURDAY = 7) is set in week. */
    fun matches(calendarDay: Int, week: Int): Boolean {
        val bit = Weekday.entries[calendarDay - 1].value
        return (week and bit) == bit
    }
}
