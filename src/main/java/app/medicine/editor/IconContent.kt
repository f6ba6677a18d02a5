/*
 * A content lambda that passes Icons.Filled.ArrowBack and the themed value read through b0.o_2.a_5
 * to b0.l1.a. It calls composer.e() instead when changed and 0xb equals 2 and composer.z() holds.
 */
package app.medicine.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

import b0.l1

import kotlin.jvm.internal.Lambda

object IconContent : Lambda<Unit>(2), (f0.g_2, Int) -> Unit {
    override fun invoke(composer: f0.g_2, changed: Int) {
        if ((2 xor (changed and 0xb)) != 0 || !composer.z()) {
            l1.a(Icons.Filled.ArrowBack, null, null, (composer.m(b0.o_2.a_5) as b0.n_2).e(), composer, 48, 4)
        } else {
            composer.e()
        }
    }
}
