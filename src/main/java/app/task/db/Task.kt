package app.task.db

/**
 * A reminder: one row of table `task`. The fields are public Java fields, read and written by
 * TaskInsertAdapter, TaskUpdateAdapter and TaskDaoImpl under the names of their columns.
 */
data class Task(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val takeTime: Int,
    @JvmField val isPush: Boolean,
    @JvmField val pushWeek: Int,
    @JvmField val pushHour: Int,
    @JvmField val pushMinute: Int,
    @JvmField val memo: String,
    @JvmField val isComplete: Boolean,
)
