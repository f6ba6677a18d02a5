/*
 * Shows a medicine reminder notification when a scheduled alarm broadcast arrives. For reminders
 * with weekdays, it then schedules the following occurrence through AlarmScheduler. The alarm's
 * fields arrive as intent extras written by scheduleAlarm, and tapping the notification opens
 * MainActivity in a fresh task.
 */
package com.telviro.kusurima.receivers

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import alarms.AlarmScheduler
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.telviro.kusurima.MainActivity
import com.telviro.kusurima.R

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("Alarm","onReceive start")
        // A null context or intent ends handling with no notification and no rescheduling.
        if (intent == null || context == null) return
        handleAlarmData(context, intent)
    }

    @SuppressLint("MissingPermission")
    private fun handleAlarmData(context: Context, intent: Intent) {
        Log.d("Alarm", "handleAlarmData start")
        val id = intent.getLongExtra("id", 0L)
        val name = intent.getStringExtra("name") ?: ""
        // A missing week extra reads as 0, which also skips the rescheduling below.
        val week = intent.getIntExtra("week", 0)
        val hour = intent.getIntExtra("hour", 0)
        val minute = intent.getIntExtra("minute", 0)

        val channel = NotificationChannel(
            "com.example_reminder",
            "リマインダー",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every alarm; creating a channel whose id already exists does not add a second
        // channel.
        manager.createNotificationChannel(channel)

        // Long names are cut to 20 characters in the message
        val shortName = if (name.length > 20) name.substring(0, 20) + "..." else name
        // Example: a 25-character name becomes its first 20 characters plus "...", then fills the
        // placeholder.
        val message = "「%NAME%」を飲みましょう".replace("%NAME%", shortName)

        val openIntent = Intent(context, MainActivity::class.java)
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, "com.example_reminder")
            .setSmallIcon(R.drawable.ic_adaptive_front)
            .setContentTitle("薬の時間です")
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // The notification id comes from the current time, so each alarm posts a separate
        // notification instead of replacing the last one.
        NotificationManagerCompat.from(context)
            .notify(System.currentTimeMillis().toInt(), builder.build())

        // Alarms with weekdays set are scheduled again for their next occurrence
        if (week != 0) {
            val scheduler = AlarmScheduler.helper
            // The alarm fires at its own hour and minute, which nextTriggerTime counts as already
            // passed, so the next trigger lands on a later day rather than the same minute.
            scheduler.scheduleAlarm(
                context,
                scheduler.nextTriggerTime(week, hour, minute).timeInMillis,
                id,
                name,
                week,
                hour,
                minute
            )
        }
    }
}
