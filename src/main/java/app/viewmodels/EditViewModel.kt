/*
 * Backs the reminder editor form. Each form field is a Compose state that the screen reads and
 * writes; it holds a default for a new task, or is filled from the database when a task id is
 * given. Saving builds a Task from those states and inserts or updates it. For an edited task it
 * cancels the old alarm, and it schedules a new one through AlarmScheduler when the alarm is
 * enabled. Deleting cancels the alarm before removing the row, and the factory passes in the
 * optional id, with null meaning a new task.
 */
package app.viewmodels

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.telviro.kusurima.MainApplication
import alarms.AlarmScheduler
import app.task.db.Task
import app.task.db.TaskRepository
import com.telviro.kusurima.receivers.AlarmReceiver
import kotlinx.coroutines.launch
import androidx.navigation.NavHostController
import app.medicine.editor.DeleteAndShowListAction
import app.medicine.editor.SaveAndShowListAction
import app.medicine.editor.ShowPickerAction
import app.medicine.editor.ShowSecondPickerAction
import y2.h_2

class EditViewModel(application: Application, private val taskId: Long?) : AndroidViewModel(application) {
    val app: MainApplication = getApplication()
    val repository: TaskRepository = app.repository
    var title = mutableStateOf("")
    var timing = mutableStateOf(1)
    var alarmEnabled = mutableStateOf(true)
    var weekdays = mutableStateOf(0x1111111)
    var hour = mutableStateOf(12)
    var minute = mutableStateOf(0)
    var memo = mutableStateOf("")
    /**
     * The dialog flags are private states exposed through plain Boolean properties; each write
     * still goes through the state, so the form recomposes.
     */
    private val hourDialog = mutableStateOf(false)
    var showHourDialog: Boolean
        get() = hourDialog.value
        set(value) {
            hourDialog.value = value
        }
    private val minuteDialog = mutableStateOf(false)
    var showMinuteDialog: Boolean
        get() = minuteDialog.value
        set(value) {
            minuteDialog.value = value
        }
    /**
     * Fixed at construction: a non-null taskId means the form edits that row.
     */
    var editing = taskId != null

    /**
     * Stays true until the task being edited has been loaded.
     */
    var loaded = true

    init {
        if (editing) {
            // Edit an existing task
            fetchTaskData()
        } else {
            loaded = false
        }
    }

    private fun fetchTaskData() {
        viewModelScope.launch {
            // taskId is non-null here because init calls this only when editing. If no row has the
            // id, the defaults remain and loaded stays true.
            val task = repository.dao.getTaskById(taskId!!)
            task?.let {
                // Each field's state gets the stored value, so the form that already reads it shows it.
                title.value = it.name
                timing.value = it.takeTime
                alarmEnabled.value = it.isPush
                weekdays.value = it.pushWeek
                hour.value = it.pushHour
                minute.value = it.pushMinute
                memo.value = it.memo
                loaded = false
            }
        }
    }

    var saveInProgress by mutableStateOf(false)

    fun onTappedSave() {
        viewModelScope.launch {
            // Checked and set inside the coroutine, so a second tap while the first save is
            // suspended in the database calls returns at once.
            if (saveInProgress) return@launch
            saveInProgress = true
            val task = Task(
                id = taskId ?: 0L, // 0 for a new task
                name = title.value,
                takeTime = timing.value,
                isPush = alarmEnabled.value,
                pushWeek = weekdays.value,
                pushHour = hour.value,
                pushMinute = minute.value,
                memo = memo.value,
                isComplete = false
            )
            // insert returns the new row's id. An update keeps the existing id.
            val id = if (!editing) {
                repository.dao.insert(task)
            } else {
                repository.dao.updateAll(task)
                taskId!!
            }

            // Cancel the alarm of an edited task, then schedule a new one if enabled
            if (editing) {
                val context = app.applicationContext
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // AlarmManager.cancel removes alarms whose PendingIntent is equal, meaning the
                // same request code (the id as Int) and an equal Intent to AlarmReceiver.
                // FLAG_UPDATE_CURRENT returns the existing PendingIntent when one matches.
                val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(), Intent(context, AlarmReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                pendingIntent.cancel()
                alarmManager.cancel(pendingIntent)
            }
            // Runs for new and edited tasks alike, so an edited task with the alarm switched off
            // ends up with no alarm.
            if (alarmEnabled.value) {
                // Reads the schedule from task, which holds the values captured when the save
                // began, not from the states that may change during the suspended calls.
                val calendar = AlarmScheduler.helper.nextTriggerTime(task.pushWeek, task.pushHour, task.pushMinute)
                val context = app.applicationContext
                AlarmScheduler.helper.scheduleAlarm(
                    context = context,
                    triggerAtMillis = calendar.timeInMillis,
                    id = id,
                    name = task.name,
                    week = task.pushWeek,
                    hour = task.pushHour,
                    minute = task.pushMinute,
                )
            }

            saveInProgress = false
        }
    }

    /**
     * Does nothing for a new task, which has no row or alarm yet. For an edited task the alarm is
     * cancelled the same way as in onTappedSave, and only then is the row deleted.
     */
    fun onTappedDelete() {
        viewModelScope.launch {
            if (editing) {
                val deletingTaskId = taskId!!
                val context = app.applicationContext
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val pendingIntent = PendingIntent.getBroadcast(context, deletingTaskId.toInt(), Intent(context, AlarmReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                pendingIntent.cancel()
                alarmManager.cancel(pendingIntent)
                repository.dao.deleteById(deletingTaskId)
            }
        }
    }

    // The actions of the editor form (app.medicine.editor.EditorScreen).
    fun openHourDialog() = ShowPickerAction(this)()
    fun openMinuteDialog() = ShowSecondPickerAction(this)()
    /** Saves, then shows the list. */
    fun save(navController: NavHostController) = SaveAndShowListAction(this, h_2(navController))()
    /** Deletes the reminder being edited, then shows the list. */
    fun confirmAndDelete(navController: NavHostController) = DeleteAndShowListAction(this, h_2(navController))()

    /**
     * Returns an EditViewModel for any requested class it is assignable to, and throws
     * IllegalArgumentException for every other class.
     */
    @Suppress("UNCHECKED_CAST")
    class EditViewModelFactory(private val application: Application, private val taskId: Long?) : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(EditViewModel::class.java)) return EditViewModel(application, taskId) as T
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
