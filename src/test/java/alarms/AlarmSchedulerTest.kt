package alarms

import app.models.Weekday
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class AlarmSchedulerTest {
    private fun bit(day: Calendar) = Weekday.entries[day.get(Calendar.DAY_OF_WEEK) - 1].value

    /** hour:minute, days from today, in minutes since the epoch. */
    private fun at(days: Int, hour: Int = 0, minute: Int = 0) = Calendar.getInstance().run {
        add(Calendar.DAY_OF_MONTH, days)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        timeInMillis / 60_000
    }

    private fun next(week: Int, hour: Int, minute: Int) =
        AlarmScheduler.helper.nextTriggerTime(week, hour, minute).apply { assertEquals(0, get(Calendar.SECOND)) }
            .timeInMillis / 60_000

    @Test
    fun nextTriggerTimeTakesTheFirstAllowedDayWhoseTimeIsStillAhead() {
        val today = Calendar.getInstance()
        // A time still ahead today stays today; week 0 allows every day.
        val lastMinuteGone = today.get(Calendar.HOUR_OF_DAY) == 23 && today.get(Calendar.MINUTE) == 59
        assertEquals(at(if (lastMinuteGone) 1 else 0, 23, 59), next(0, 23, 59))
        // 0:00 has passed today: tomorrow for every day, a week on when only today's weekday is allowed.
        assertEquals(at(1), next(0, 0, 0))
        assertEquals(at(1), next(0x1111111, 0, 0))
        assertEquals(at(7), next(bit(today), 0, 0))
    }
}
