package app.medicine.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.Dp
import f0.g_2

/** The toggle button as the editor form calls it: ActionButton on the current composer. */
@Composable
fun ToggleButton(onClick: () -> Unit, label: String, size: Dp, selected: Boolean) =
    ActionButton(onClick, label, size.value, selected, g_2(currentComposer), 0, 0)
