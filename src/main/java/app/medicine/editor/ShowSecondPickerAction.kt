package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class ShowSecondPickerAction(private val viewModel: EditViewModel) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Sets showMinuteDialog; kinds other than 1 in the menu actions clear it.
        this.viewModel.showMinuteDialog = true
    }
}
