package app.medicine.editor

import b0.j3_2

import kotlin.jvm.internal.Lambda

import androidx.compose.foundation.layout.RowScope

class OptionItemContent(private val index: Int) : Lambda<Unit>(3), (RowScope, f0.g_2, Int) -> Unit {
    override fun invoke(
        item: RowScope,
        composer: f0.g_2,
        changed: Int
    ) {
        // The label is the index in two digits, for example "07". The body is redrawn unless the bits
        // under 0x51 equal 0x10 and composer.z() holds.
        if ((changed and 0x51 xor 0x10) != 0 || !composer.z()) {
            j3_2.b(
                "$index".padStart(2, '0'),
                null,
                (composer.m(b0.o_2.a_5) as b0.n_2).g(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                0,
                0,
                65530
            )
        } else {
            composer.e()
        }
    }
}
