/*
 * A restart lambda that PickerScreen registers. It calls PickerScreen again with the stored editVm
 * and mode, the given composer, and the stored changed with bit 0 set.
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

class PickerScreenUpdate(
    private val editVm: EditViewModel,
    private val mode: Int,
    private val changed: Int
) : Lambda<Unit>(2), (f0.g_2, Int) -> Unit {
    override fun invoke(
        composer: f0.g_2,
        changed: Int
    ) {
        PickerScreen(
            editVm = editVm,
            mode = mode,
            composer = composer,
            changed = this.changed or 1
        )
    }

}
