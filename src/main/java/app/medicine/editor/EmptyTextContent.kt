/*
 * A two-argument content lambda that passes an empty string to j3_2.b. It calls composer.e()
 * instead when changed and 0xb equals 2 and composer.z() holds.
 */
package app.medicine.editor

import b0.j3_2

import kotlin.jvm.internal.Lambda

object EmptyTextContent : Lambda<Unit>(2), (f0.g_2, Int) -> Unit {
    override fun invoke(composer: f0.g_2, changed: Int) {
        if ((2 xor (changed and 0xb)) != 0 || !composer.z()) {
            j3_2.b("", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 6, 0, 65534)
        } else {
            composer.e()
        }
    }
}
