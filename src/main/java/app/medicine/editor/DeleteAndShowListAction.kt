/*
 * A no-argument click action for the editor: it calls the view model's onTappedDelete, then passes
 * "list" with navController to h_2.l. Lambda arity 0 matches () -> Unit.
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

import app.viewmodels.EditViewModel

import y2.h_2

class DeleteAndShowListAction(private val viewModel: EditViewModel, private val navController: h_2) :
    Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        // h_2.l runs once onTappedDelete has started the delete; nothing here waits for it.
        viewModel.onTappedDelete()
        h_2.l(navController, "list", null, null, 6, null)
    }
}
