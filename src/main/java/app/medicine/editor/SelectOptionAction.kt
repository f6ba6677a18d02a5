package app.medicine.editor

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class SelectOptionAction(
    private val kind: Int,
    private val viewModel: EditViewModel,
    private val index: Int,
    private val expanded: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Closes the menu first. Kind 1 stores the index in hour and clears showHourDialog; any other
        // kind stores it in minute and clears showMinuteDialog.
        this.expanded.value = false
        if (kind == 1) {
            viewModel.hour.value = index
            viewModel.showHourDialog = false
        } else {
            viewModel.minute.value = index
            viewModel.showMinuteDialog = false
        }
    }
}
