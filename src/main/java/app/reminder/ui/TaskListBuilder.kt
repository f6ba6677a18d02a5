/*
 * Fills a lazy column with one item per loaded task, each drawn through one shared
 * TaskItemsContent.
 */
package app.reminder.ui

import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListScope
import app.task.db.Task
import app.viewmodels.HomeViewModel
import androidx.navigation.NavController

class TaskListBuilder(
    private val tasksState: State<List<Task>?>,
    private val viewModel: HomeViewModel,
    private val navController: NavController
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The state is read once per build and must already hold a list, because null throws here.
        val tasks: List<Task> = tasksState.value!!
        val itemContent = TaskItemsContent(tasks, tasksState, viewModel, navController)
        lazyColumn.items(tasks.size) { itemIndex -> itemContent(itemIndex) }
    }
}
