/*
 * Declares the reminder store's operations: suspending writes and single reads, a Flow for the
 * whole list, and one non-suspending read of the notifying reminders.
 */
package app.task.db

import kotlinx.coroutines.flow.Flow

/** The reminder store's queries; TaskDaoImpl implements them on Room. */
interface TaskDao {
    suspend fun insert(task: Task): Long

    suspend fun updateAll(vararg tasks: Task)

    suspend fun setComplete(complete: Boolean, taskId: Long)

    suspend fun resetAllComplete()

    suspend fun deleteById(taskId: Long)

    /** Every reminder, newest first, again on each change of the table. */
    fun getAllTasks(): Flow<List<Task>>

    suspend fun getTaskById(taskId: Long): Task?

    /** The reminders that notify, read on the calling thread. */
    fun getPushTasks(): List<Task>
}
