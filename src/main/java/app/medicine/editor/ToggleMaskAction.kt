package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.task.db.BitMask
import app.viewmodels.EditViewModel

class ToggleMaskAction(
    private val viewModel: EditViewModel,
    private val value: Boolean,
    private val weekday: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val intState = viewModel.weekdays
        val intVal = viewModel.weekdays.value
        // When value is true the BitMask.flagValue(weekday) bits are flipped with xor, otherwise they are set
        // with or.
        intState.value = if (value) intVal xor BitMask.flagValue(weekday) else intVal or BitMask.flagValue(weekday)
    }
}
