package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class ToggleMaskAction(
    private val viewModel: EditViewModel,
    private val value: Boolean,
    private val mask: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val intState = viewModel.color
        val intVal = viewModel.color.value
        // When value is true the e.b_2.b(mask) bits are flipped with xor, otherwise they are set
        // with or.
        intState.value = if (value) intVal xor e.b_2.b(mask) else intVal or e.b_2.b(mask)
    }
}
