package app.medicine.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.viewmodels.EditViewModel
import f0.g_2

/** The hour (mode 1) or minute picker as the editor form calls it: PickerScreen on the current composer. */
@Composable
fun TimePickerDialog(editVm: EditViewModel, mode: Int) = PickerScreen(editVm, mode, g_2(currentComposer), 0)
