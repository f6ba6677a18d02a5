package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel
import viewmodels.LoadTaskCoroutine

import y2.h_2

class RefreshListAction(private val viewModel: EditViewModel, private val listState: h_2) :
    Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        val viewModelScope = e1.e_2.F(viewModel)
        // h_2.l runs once h7.f_2.i returns; nothing here waits beyond that call for
        // LoadTaskCoroutine.
        h7.f_2.i(viewModelScope, null, 0, LoadTaskCoroutine(viewModel, null), 3)
        h_2.l(listState, "list", null, null, 6, null)
    }
}
