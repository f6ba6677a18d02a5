package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.task.db.BitMask
import app.viewmodels.EditViewModel

class ToggleFlagAction(
    private val viewModel: EditViewModel,
    private val value: Boolean,
    private val timing: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val intState = this.viewModel.timing
        val intVal = this.viewModel.timing.value
        // If value is true, the bits are flipped with xor; otherwise they are set with or. If
        // BitMask.flagValue(timing) gives 4, timing 5 becomes 1 or 5 respectively.
        intState.value =
            if (value) {
                intVal xor BitMask.flagValue(timing)
            } else intVal or BitMask.flagValue(timing)
    }
}
