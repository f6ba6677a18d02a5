/*
 * Checks AlarmScheduler.helper.nextTriggerTime against the wall clock with no fixed time, so the
 * expected value depends on when the test runs.
 */
package alarms

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class AlarmSchedulerTest {
    /** The passed-time case (0:00, every day or today's weekday) runs through TaskReceiverTest. */
    @Test
    fun nextTriggerTimeTakesTheFirstAllowedDayWhoseTimeIsStillAhead() {
        // The clock is read once, before the call, and again with the call if a minute turned meanwhile.
        var now: Calendar
        var next: Calendar
        do {
            now = Calendar.getInstance()
            next = AlarmScheduler.helper.nextTriggerTime(0, 23, 59)
        } while (Calendar.getInstance().timeInMillis / 60_000 != now.timeInMillis / 60_000)
        // A time still ahead today stays today, seconds zeroed; week 0 allows every day. In 23:59 itself it has passed.
        val lastMinuteGone = now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) == 59
        // Builds the expected minute from now: at 22:10 it is today at 23:59, and at 23:59 it is
        // tomorrow at 23:59.
        now.apply { add(Calendar.DAY_OF_MONTH, if (lastMinuteGone) 1 else 0); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59) }
        // Compared in whole minutes since the epoch, so the seconds and milliseconds of now do not
        // matter.
        assertEquals(now.timeInMillis / 60_000, next.timeInMillis / 60_000)
        assertEquals(0, next.get(Calendar.SECOND))
    }
}
