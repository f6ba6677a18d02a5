/*
 * A zero-argument lambda that does nothing; ActionButton uses it for a defaulted onClick.
 */
package app.medicine.editor

import kotlin.jvm.internal.Lambda

object EmptyAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
