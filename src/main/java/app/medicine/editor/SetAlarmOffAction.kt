/*
 * A no-argument action that writes false to alarmEnabled; calling it again leaves the value false.
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class SetAlarmOffAction(private val viewModel: EditViewModel) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Clears alarmEnabled, undoing SetAlarmOnAction's write.
        this.viewModel.alarmEnabled.value = false
    }
}
