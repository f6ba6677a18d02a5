package app.viewmodels

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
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

/**
 * A null taskId means a new task. A non-null taskId means editing that task, and it decides insert
 * or update for the whole life of this instance.
 */
class EditViewModel(application: Application, private val taskId: Long?) : AndroidViewModel(application) {
    val app: MainApplication = getApplication()
    val repository: TaskRepository = app.repository.value
    var title = mutableStateOf("")
    var priority = mutableStateOf(1)
    var alarmEnabled = mutableStateOf(true)
    var color = mutableStateOf(0x1111111)
    var duration = mutableStateOf(12)
    var repeatType = mutableStateOf(0)
    var description = mutableStateOf("")
    private val saving = mutableStateOf(false)
    var isSaving: Boolean
        get() = saving.value
        set(value) {
            saving.value = value
        }
    private val deleting = mutableStateOf(false)
    var isDeleting: Boolean
        get() = deleting.value
        set(value) {
            deleting.value = value
        }
    private var editing = taskId != null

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
            // taskId is non-null here because this only runs when editing. A missing row keeps the
            // default values, and loaded stays true.
            val task = repository.dao.getTaskById(taskId!!)
            task?.let {
                // Each field gets a new state object rather than a new value, so a reader still
                // holding the earlier state object keeps its value.
                title = mutableStateOf(it.title)
                priority = mutableStateOf(it.priority)
                alarmEnabled = mutableStateOf(it.alarmEnabled)
                color = mutableStateOf(it.color)
                duration = mutableStateOf(it.duration)
                repeatType = mutableStateOf(it.repeatType)
                description = mutableStateOf(it.description)
                loaded = false
            }
        }
    }

    private var saveInProgress = false

    fun onTappedSave() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, and the flag is checked and set before
            // any suspension, so a second tap during a save is dropped.
            if (saveInProgress) return@launch
            saveInProgress = true
            val task = Task(
                id = taskId ?: 0L, // 0 for a new task
                title = title.value,
                priority = priority.value,
                alarmEnabled = alarmEnabled.value,
                color = color.value,
                duration = duration.value,
                repeatType = repeatType.value,
                description = description.value,
                repeat = false
            )
            // insertTask returns the new row's id. An update keeps the existing id.
            val id = if (!editing) {
                repository.dao.insertTask(task)
            } else {
                repository.dao.updateTasks(task)
                taskId!!
            }

            // Cancel the alarm of an edited task, then schedule a new one if enabled
            if (editing) {
                val context = app.applicationContext
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The request code is id.toInt(), so ids above Int.MAX_VALUE wrap; for example,
                // 2147483648 becomes -2147483648.
                val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(), Intent(context, AlarmReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                // Both the PendingIntent and the alarm registered with it are cancelled before a
                // new alarm is scheduled below.
                pendingIntent.cancel()
                alarmManager.cancel(pendingIntent)
            }
            if (alarmEnabled.value) {
                val calendar = AlarmScheduler.helper.nextTriggerTime(task.color, task.duration, task.repeatType)
                val context = app.applicationContext
                AlarmScheduler.helper.scheduleAlarm(
                    context = context,
                    timeInMillis = calendar.timeInMillis,
                    taskId = id,
                    taskTitle = task.title,
                    color = task.color,
                    duration = task.duration,
                    repeatType = task.repeatType,
                )
            }

            saveInProgress = false
        }
    }

    fun onTappedDelete() {
        viewModelScope.launch {
            // An unsaved new task has no row or alarm, so delete does nothing.
            if (editing) {
                val deletingTaskId = taskId!!
                val context = app.applicationContext
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val pendingIntent = PendingIntent.getBroadcast(context, deletingTaskId.toInt(), Intent(context, AlarmReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                pendingIntent.cancel()
                alarmManager.cancel(pendingIntent)
                repository.dao.deleteTaskById(deletingTaskId)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class EditViewModelFactory(private val application: Application, private val taskId: Long?) : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any class that EditViewModel is assignable to, such as ViewModel itself, gets an
                // EditViewModel back.
                if (modelClass.isAssignableFrom(EditViewModel::class.java)) return EditViewModel(application, taskId) as T
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
