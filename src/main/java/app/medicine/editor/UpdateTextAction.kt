/*
 * A text-change callback that writes each new string unchanged into viewModel.title.
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class UpdateTextAction(private val viewModel: EditViewModel) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.title.value = text
    }
}
