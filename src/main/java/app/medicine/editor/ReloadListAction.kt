package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel
import app.viewmodels.SaveTaskCoroutine

import y2.h_2

class ReloadListAction(private val viewModel: EditViewModel, private val listState: h_2) :
    Lambda<Unit>(
        0
    ), () -> Unit {
    override fun invoke() {
        // Same order as RefreshListAction, but it starts SaveTaskCoroutine before h_2.l.
        h7.f_2.i(e1.e_2.F(viewModel), null, 0, SaveTaskCoroutine(viewModel, null), 3)
        h_2.l(listState, "list", null, null, 6, null)
    }
}
