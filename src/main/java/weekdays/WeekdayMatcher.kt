package weekdays

import app.task.db.BitMask

/** Tests a day against a reminder's weekday mask: one hex digit a day, as BitMask gives them. */
object WeekdayMatcher {
    /** True when the bit of calendarDay (Calendar.SUNDAY = 1 … Calendar.SATURDAY = 7) is set in week. */
    fun matches(calendarDay: Int, week: Int): Boolean = BitMask.hasFlag(calendarDay, week)
}
