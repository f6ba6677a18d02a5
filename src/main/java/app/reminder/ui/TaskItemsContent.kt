/*
 * Draws the task at a list index, marking it last once the index reaches the end of the current
 * state list.
 */
package app.reminder.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.task.db.Task
import app.viewmodels.HomeViewModel
import androidx.navigation.NavController

class TaskItemsContent(
    private val tasks: List<Task>,
    private val tasksState: State<List<Task>?>,
    private val viewModel: HomeViewModel,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(itemIndex: Int) {
        val task: Task = tasks[itemIndex]
        // Throws if the state holds null; with three tasks, index 2 gives 3 >= 3, so it is last.
        val isLast: Boolean = itemIndex + 1 >= tasksState.value!!.size
        TaskItem(viewModel, task, isLast, navController)
    }
}
