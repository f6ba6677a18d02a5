/*
 * A no-argument click action that calls onTappedSave and then passes "list" with navController to
 * h_2.l as soon as that call returns.
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

import y2.h_2

class SaveAndShowListAction(private val viewModel: EditViewModel, private val navController: h_2) :
    Lambda<Unit>(
        0
    ), () -> Unit {
    override fun invoke() {
        // Same order as DeleteAndShowListAction, but it starts the save before h_2.l.
        viewModel.onTappedSave()
        h_2.l(navController, "list", null, null, 6, null)
    }
}
