package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class UpdateSecondaryTextAction(private val viewModel: EditViewModel) :
    Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(text: String) {
        // Every edit is written straight into memo, with no trimming or check.
        viewModel.memo.value = text
    }
}
