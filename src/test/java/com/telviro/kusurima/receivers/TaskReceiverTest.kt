/*
 * Tests that a boot broadcast makes the task receiver set alarms again from the stored tasks.
 * Tasks are written to the app's database and the broadcast is sent to the receivers the manifest
 * declares. The test then waits for each receiver's asynchronous work before reading the alarm
 * manager's shadow. The database is a shared singleton, so it is emptied after each test, and the
 * run repeats if midnight passes, because the expected times depend on the day.
 */
package com.telviro.kusurima.receivers

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.task.db.Task
import com.telviro.kusurima.models.AppDatabase
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class TaskReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** Sends the broadcast to the receivers the manifest declares and waits until each lets it go, its work done. */
    private fun broadcast(action: String) {
        // The receiver instances are read first, so the loop below waits on exactly the objects
        // the broadcast reaches.
        val receivers = shadowOf(app as android.app.Application).getReceiversForIntent(Intent(action))
        app.sendBroadcast(Intent(action))
        // Draining the main looper delivers the broadcast, so each receiver has run onReceive
        // before its result is checked.
        shadowOf(Looper.getMainLooper()).idle()
        for (receiver in receivers.filterIsInstance<TaskReceiver>()) {
            // Each task receiver must have called goAsync, which means its result is finished
            // later by other work.
            assertTrue(shadowOf(receiver).wentAsync())
            // Blocks until the receiver finishes its pending result; get throws if that takes
            // longer than 10 seconds.
            shadowOf(shadowOf(receiver).originalPendingResult).future.get(10, TimeUnit.SECONDS)
        }
    }

    /** Minutes since the epoch of 0:00, days from now's day. */
    private fun midnight(now: Calendar, days: Int) = (now.clone() as Calendar).apply {
        // Hour and minute go to 0 but seconds stay; dividing by 60,000 drops them, so days 1 at
        // 14:35:20 yields the minute of tomorrow's 0:00.
        add(Calendar.DAY_OF_MONTH, days)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
    }.timeInMillis / 60_000

    private val db = AppDatabase.getDatabase(app)

    /** The database outlives the test's application (AppDatabase keeps it), so other tests get it empty. */
    @After
    fun clearStore() = runBlocking { withContext(Dispatchers.IO) { db.clearAllTables() } }

    @Test
    fun notifyingRemindersAreSetAgainOnlyWhileExactAlarmsAreAllowed() = runBlocking {
        // The clock is read once, before the run; the run is made again if the day turned before the receiver read it.
        var now: Calendar
        var expected: Map<Long, Long>
        // Each pass re-reads the clock, rebuilds the store and the alarms from nothing and records
        // the expected times; the loop repeats while the day changed during the pass.
        do {
            now = Calendar.getInstance()
            // A repeated run starts without the last run's alarms.
            alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java)!!.cancel(it.operation!!) }
            // Sets the lowest bit of a four-bit group chosen by today's weekday: Sunday
            // (DAY_OF_WEEK 1) gives 1, Monday gives 1 shl 4 = 16, Tuesday gives 256.
            val today = 1 shl 4 * (now.get(Calendar.DAY_OF_WEEK) - 1)
            val (daily, weekly) = withContext(Dispatchers.IO) {
                db.clearAllTables()
                val dao = db.getDao()
                dao.insert(Task(0, "寝る前の薬", 0, false, 0x1111111, 0, 0, "", false))
                // The ids that insert hands back are the keys expected in the alarms' id extras;
                // the first task's id is not among them.
                dao.insert(Task(0, "毎日の薬", 0, true, 0x1111111, 0, 0, "", false)) to
                    dao.insert(Task(0, "週一の薬", 0, true, today, 0, 0, "", true))
            }

            // With exact alarms refused, the receiver sets nothing, as the next lines check.
            ShadowAlarmManager.setCanScheduleExactAlarms(false)
            broadcast(Intent.ACTION_BOOT_COMPLETED)
            assertEquals(0, alarms.scheduledAlarms.size)

            ShadowAlarmManager.setCanScheduleExactAlarms(true)
            broadcast(Intent.ACTION_BOOT_COMPLETED)
            // The daily task's next time is tomorrow's 0:00. The weekly task carries only today's
            // bit, and today's 0:00 has passed, so its next time is 0:00 seven days on.
            expected = mapOf(daily to midnight(now, 1), weekly to midnight(now, 7))
        } while (now.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        // Keyed by each alarm's id extra and mapped to its trigger minute; an alarm for the first
        // task would add a key and fail the comparison.
        val set = alarms.scheduledAlarms.associate {
            shadowOf(it.operation).savedIntent.getLongExtra("id", 0) to it.triggerAtTime / 60_000
        }
        assertEquals(expected, set)
    }
}
