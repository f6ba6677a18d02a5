/*
 * A no-argument action that writes true to alarmEnabled; calling it while already true changes
 * nothing.
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class SetAlarmOnAction(private val viewModel: EditViewModel) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Sets alarmEnabled; SetAlarmOffAction is the only counterpart here that clears it.
        this.viewModel.alarmEnabled.value = true
    }
}
