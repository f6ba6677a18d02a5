package app.medicine.editor

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class ToggleMenuAction(
    private val kind: Int,
    private val viewModel: EditViewModel,
    private val expanded: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Closes the menu, then clears showHourDialog for kind 1; any other kind clears showMinuteDialog.
        this.expanded.value = false
        if (kind == 1) viewModel.showHourDialog = false
        else viewModel.showMinuteDialog = false
    }
}
