/*
 * Reacts to lifecycle events for one of two targets, chosen by kind. With kind 0 it sets a
 * ForegroundTracker's foreground flag on start and clears it on stop. With any other kind, on each
 * resume it rereads exact-alarm permission and notification enablement into a HomeViewModel's
 * states. It then compares today's date with the last_active_time preference and launches
 * ReloadTasksCoroutine in viewModelScope when they differ. The target must match kind, or the cast
 * throws ClassCastException.
 */
package app.lifecycle

import android.app.NotificationManager
import android.content.Context
import android.icu.util.Calendar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import alarms.AlarmScheduler
import app.viewmodels.HomeViewModel
import app.viewmodels.ReloadTasksCoroutine
import kotlinx.coroutines.launch

// kind 0 tracks start/stop on a ForegroundTracker; any other kind refreshes a HomeViewModel on resume
class LifecycleEventHandler(
    private val target: Any,
    private val kind: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val foregroundTracker = target as ForegroundTracker
                // Only start and stop change the flag; every other event leaves it as it is.
                if (event === Lifecycle.Event.ON_START) {
                    foregroundTracker.foreground = true
                } else if (event === Lifecycle.Event.ON_STOP) {
                    foregroundTracker.foreground = false
                }
            }

            else -> {
                val homeViewModel = target as HomeViewModel
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        homeViewModel.exactAlarmAllowed.value = AlarmScheduler.helper.isExactAlarmAllowed(homeViewModel.app.applicationContext)
                        val notificationManager = homeViewModel.app.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        homeViewModel.notificationsEnabled.value = notificationManager.areNotificationsEnabled()

                        // Launch the task refresh if the calendar day has changed since the last recorded activity
                        val lastActiveTime =
                            homeViewModel.app.preference.sharedPreferences.getLong("last_active_time", System.currentTimeMillis())
                        // The default is now, so when no time is stored the dates match and no
                        // reload runs.
                        val currentCalendar = Calendar.getInstance()
                        currentCalendar.timeInMillis = System.currentTimeMillis()
                        val lastActiveCalendar = Calendar.getInstance()
                        lastActiveCalendar.timeInMillis = lastActiveTime
                        // Year, month and day are compared separately, so a last time of 23:59 on
                        // the 5th and a resume at 00:01 on the 6th differ in day and trigger the
                        // reload.
                        if (currentCalendar.get(Calendar.YEAR) != lastActiveCalendar.get(Calendar.YEAR) ||
                            currentCalendar.get(Calendar.MONTH) != lastActiveCalendar.get(Calendar.MONTH) ||
                            currentCalendar.get(Calendar.DAY_OF_MONTH) != lastActiveCalendar.get(Calendar.DAY_OF_MONTH)) {
                            homeViewModel.viewModelScope.launch {
                                ReloadTasksCoroutine(homeViewModel)
                            }
                        }
                        // Written on every resume, after the comparison, so the next resume
                        // compares against this one.
                        homeViewModel.app.preference.sharedPreferences.edit().putLong("last_active_time", System.currentTimeMillis()).apply()
                    }
                    else -> Unit
                }
            }
        }
    }
}
