package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class ShowPickerAction(private val viewModel: EditViewModel) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Sets showHourDialog; ToggleMenuAction and SelectOptionAction with kind 1 clear it.
        this.viewModel.showHourDialog = true
    }
}
