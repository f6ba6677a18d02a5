/*
 * A click action that calls h_2.l with the stored navController and the string "list".
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

import y2.h_2

class LoadListAction(private val navController: h_2) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        h_2.l(navController, "list", null, null, 6, null)
    }
}
