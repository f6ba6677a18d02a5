/*
 * Re-registers the exact alarms of all stored reminder tasks after the device boots or the
 * exact-alarm permission state changes. onReceive hands the work to a coroutine, which reads the
 * tasks from the database and runs each one through nextTriggerTime and scheduleAlarm.
 */
package com.telviro.kusurima.receivers

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import alarms.AlarmScheduler
import com.telviro.kusurima.models.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TaskReceiver : BroadcastReceiver() {
    private val scope = CoroutineScope(Job())

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        // Any other action is ignored.
        when (intent.action) {
            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED,
            Intent.ACTION_BOOT_COMPLETED -> {
                // Database access runs on the IO dispatcher, off the main thread; the broadcast is
                // held open until it is done, so that the process is kept for it.
                val pending = goAsync()
                scope.launch(Dispatchers.IO) {
                    try {
                        // A null context skips rescheduling, but finish still runs in the finally
                        // block.
                        context?.let { rescheduleAll(it) }
                    } finally {
                        pending.finish()
                    }
                }
            }
        }
    }

    private suspend fun rescheduleAll(context: Context) {
        val db = AppDatabase.getDatabase(context)
        val taskDao = db.getDao()

        // Tasks whose pushWeek is 0 are scheduled too, once, for the next time their hour and
        // minute come round.
        for (task in taskDao.getPushTasks()) {
            val triggerTime = AlarmScheduler.helper.nextTriggerTime(
                week = task.pushWeek,
                hour = task.pushHour,
                minute = task.pushMinute
            )
            // The request code comes from the task id, so running this again replaces each task's
            // alarm rather than duplicating it.
            AlarmScheduler.helper.scheduleAlarm(
                context = context,
                triggerAtMillis = triggerTime.timeInMillis,
                id = task.id,
                name = task.name,
                week = task.pushWeek,
                hour = task.pushHour,
                minute = task.pushMinute
            )
        }
    }

}
