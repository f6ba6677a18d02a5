/*
 * Tests the alarm receiver end to end. An alarm is set through the same scheduler the editor uses,
 * Robolectric fires it, and the main looper is drained so the receiver runs. The test then reads
 * the posted notification and whatever alarm the receiver set for the next time. The shadows of
 * the alarm and notification managers are read by both the helper and the tests, so each test sees
 * only what its own run created.
 */
package com.telviro.kusurima.receivers

import alarms.AlarmScheduler
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.models.Weekday
import com.telviro.kusurima.MainActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Exact alarms must be permitted before anything is scheduled, so this runs before each test.
     */
    @Before
    fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    /** Sets the alarm as the editor does, lets it go off, and returns the alarms set afterwards. */
    private fun fire(name: String, week: Int, hour: Int, minute: Int): List<ShadowAlarmManager.ScheduledAlarm> {
        // Uses id 5 and the current time; the test later checks that the id carries over into the
        // next alarm.
        AlarmScheduler.helper.scheduleAlarm(app, System.currentTimeMillis(), 5L, name, week, hour, minute)
        // single fails unless exactly one alarm was set; firing that alarm delivers its broadcast.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // The broadcast is delivered on the main looper, so draining it runs the receiver before
        // the alarms are read.
        shadowOf(Looper.getMainLooper()).idle()
        return alarms.scheduledAlarms
    }

    @Test
    fun alarmPostsTheReminderAndSetsItAgainForTheNextAllowedDay() {
        // Fired at its own minute; of the days ahead only the day after tomorrow is allowed.
        val now = Calendar.getInstance()
        val allowed = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 2) }
        // DAY_OF_WEEK counts from 1 and the entries from 0, so the allowed day's entry sits at
        // DAY_OF_WEEK minus one.
        val week = Weekday.entries[allowed.get(Calendar.DAY_OF_WEEK) - 1].value
        val again = fire("一日三回の食後に飲む胃腸薬とビタミン剤です", week, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))

        val posted = notifications.allNotifications.single()
        assertEquals("com.example_reminder", posted.channelId)
        assertEquals("薬の時間です", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The 21-character name is cut to its first 20 characters plus an ellipsis inside the
        // brackets, while the 3-character name in the next test appears whole.
        assertEquals("「一日三回の食後に飲む胃腸薬とビタミン剤で...」を飲みましょう", posted.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        val next = again.single()
        // Both sides are whole minutes, which drops the seconds that allowed keeps from now, so
        // the next alarm must fall in the same minute two days ahead.
        assertEquals(allowed.timeInMillis / 60_000, next.triggerAtTime / 60_000)
        assertEquals(5L, shadowOf(next.operation).savedIntent.getLongExtra("id", 0))
    }

    @Test
    fun alarmWithoutWeekdaysNotifiesOnce() {
        // With no weekdays (0), the receiver still notifies but leaves no alarm behind.
        assertTrue(fire("頭痛薬", 0, 9, 0).isEmpty())
        assertEquals("「頭痛薬」を飲みましょう", notifications.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TEXT))
    }
}
