/*
 * Works out when a reminder next fires and registers that time as an exact wake-up alarm whose
 * broadcast carries the reminder's fields. Callers take the time from nextTriggerTime, then pass
 * its milliseconds and the same fields to scheduleAlarm; AlarmReceiver later reads those fields
 * back.
 */
package alarms

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.telviro.kusurima.receivers.AlarmReceiver
import weekdays.WeekdayMatcher
import java.util.Calendar

object AlarmScheduler {
    class SchedulerHelper {



        /**
         * Tries up to seven days starting from now. Each try sets hour:minute with seconds zeroed
         * and moves one day on when that clock time is not after the current one; week 0 or a
         * matching weekday returns it. Example: at 10:30, both 9:00 and 10:30 give tomorrow.
         */
        fun nextTriggerTime(week: Int, hour: Int, minute: Int): Calendar {
            val now = Calendar.getInstance()
            // Weekday constants that WeekdayMatcher accepts for week; the list is consulted only
            // when week is not 0.
            val allowedDays = mutableListOf<Int>().apply {
                if (WeekdayMatcher.matches(Calendar.SUNDAY, week)) add(Calendar.SUNDAY)
                if (WeekdayMatcher.matches(Calendar.MONDAY, week)) add(Calendar.MONDAY)
                if (WeekdayMatcher.matches(Calendar.TUESDAY, week)) add(Calendar.TUESDAY)
                if (WeekdayMatcher.matches(Calendar.WEDNESDAY, week)) add(Calendar.WEDNESDAY)
                if (WeekdayMatcher.matches(Calendar.THURSDAY, week)) add(Calendar.THURSDAY)
                if (WeekdayMatcher.matches(Calendar.FRIDAY, week)) add(Calendar.FRIDAY)
                if (WeekdayMatcher.matches(Calendar.SATURDAY, week)) add(Calendar.SATURDAY)
            }

            var attempts = 0
            var target: Calendar
            do {
                attempts++
                target = Calendar.getInstance().apply {
                    timeInMillis = now.timeInMillis
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                }

                val isToday = target.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
                val timePassed =
                    target.get(Calendar.HOUR_OF_DAY) < now.get(Calendar.HOUR_OF_DAY) ||
                            (target.get(Calendar.HOUR_OF_DAY) == now.get(Calendar.HOUR_OF_DAY) &&
                                    target.get(Calendar.MINUTE) <= now.get(Calendar.MINUTE))
                if (isToday && timePassed) {
                    target.add(Calendar.DAY_OF_MONTH, 1)
                }

                // 曜日一致チェック
                if (week == 0 || allowedDays.contains(target.get(Calendar.DAY_OF_WEEK))) {
                    return target
                }
                // Each failed attempt moves now one day on, so the next copy starts from that day.
                now.add(Calendar.DAY_OF_MONTH, +1)
            } while (attempts < 7)
            // If no attempt matches, the target of the last attempt is returned.
            return target
        }

        @SuppressLint("ObsoleteSdkInt")
        fun scheduleAlarm(
            context: Context,
            triggerAtMillis: Long,
            id: Long,
            name: String,
            week: Int,
            hour: Int,
            minute: Int
        ) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Without the exact-alarm permission on API 31 and above, nothing is scheduled and the
            // caller is not told.
            if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms())return

            val intent = Intent(context, AlarmReceiver::class.java)
            intent.putExtra("id", id)
            intent.putExtra("name", name)
            intent.putExtra("week", week)
            intent.putExtra("hour", hour)
            intent.putExtra("minute", minute)

            // The request code comes from the id and FLAG_UPDATE_CURRENT refreshes the extras, so
            // scheduling an id again replaces its earlier alarm instead of adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // RTC_WAKEUP takes wall-clock time and wakes the device, and this variant still fires
            // while the device is in Doze.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pendingIntent
            )
        }

        @SuppressLint("ObsoleteSdkInt")
        fun isExactAlarmAllowed(context: Context): Boolean {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            return if (Build.VERSION.SDK_INT >= 31) {
                alarmManager.canScheduleExactAlarms()
            } else {
                true
            }
        }
    }

    val helper = SchedulerHelper()

}
