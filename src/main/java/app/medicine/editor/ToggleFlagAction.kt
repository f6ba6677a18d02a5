package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class ToggleFlagAction(
    private val viewModel: EditViewModel,
    private val value: Boolean,
    private val flag: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val intState = this.viewModel.priority
        val intVal = this.viewModel.priority.value
        // If value is true, the bits are flipped with xor; otherwise they are set with or. If
        // r4.c_2.b(flag) gives 4, priority 5 becomes 1 or 5 respectively.
        intState.value =
            if (value) {
                intVal xor r4.c_2.b(flag)
            } else intVal or r4.c_2.b(flag)
    }
}
