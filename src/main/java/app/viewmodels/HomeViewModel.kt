/*
 * Supplies the home screen with the task list as LiveData, two status flags that
 * LifecycleEventHandler refreshes on resume, and a toggle that writes a task's taken mark to the
 * database.
 */
package app.viewmodels

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telviro.kusurima.MainApplication
import app.task.db.TaskRepository
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val app: MainApplication = getApplication<MainApplication>()
    val repository: TaskRepository = app.repository
    /**
     * Keeps the flow collected for 5000 ms after the last observer stops, so a brief stop does not
     * restart collection.
     */
    var tasks = repository.allTasks.asLiveData(EmptyCoroutineContext, 5000)
        private set
    val exactAlarmAllowed = mutableStateOf(true)
    val notificationsEnabled = mutableStateOf(true)

    /** Sets the taken mark of the reminder with this id (the row's check circle). */
    fun toggle(id: Long, complete: Boolean) {
        viewModelScope.launch { repository.dao.setComplete(complete, id) }
    }
}
