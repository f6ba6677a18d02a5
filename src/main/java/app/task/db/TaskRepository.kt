/*
 * Exposes the DAO and a Flow of all tasks taken from it once, at construction.
 */
package app.task.db

class TaskRepository(val dao: TaskDao) {
    val allTasks = dao.getAllTasks()
}
