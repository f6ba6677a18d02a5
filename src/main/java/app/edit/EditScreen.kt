package app.edit

import app.medicine.editor.EditorScreen
import app.viewmodels.EditViewModel
import f0.content
import f0.g_2
import y2.u_2

/** The editor as the "create" and "edit/{taskId}" route contents call it: EditorScreen on the caller's composer. */
fun EditScreen(editVm: EditViewModel, navigator: u_2, composer: g_2, changed: Int) =
    composer.content { EditorScreen(editVm, navigator.controller) }
