/*
 * A three-argument composable lambda that shows the selected minute as centered text in a row;
 * Lambda arity 3 matches its three parameters.
 */
package app.medicine.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import b0.j3_2

import kotlin.jvm.internal.Lambda

import t.l1

import app.viewmodels.EditViewModel

/**
 * Only size / 2 is used, and it is passed to l1.m together with Modifier.
 */
class MinuteLabel(private val viewModel: EditViewModel, private val size: Float) :
    Lambda<Unit>(3), (RowScope, f0.g_2, Int) -> Unit {
    /**
     * The text call runs when (changed and 0x51) xor 0x10 is non-zero or composer.z() is false.
     * With changed 0 the test gives 0x10, so the text always runs; with changed 0x10 it gives 0,
     * and composer.z() decides.
     */
    override fun invoke(
        item: RowScope,
        composer: f0.g_2,
        changed: Int
    ) {
        // Shows minute as plain text, for example "3", in a square half the button size. The
        // value is read each time the body runs, so it reflects the latest selection.
        if ((changed and 0x51 xor 0x10) != 0 || !composer.z()) {
            // padStart pads a one-digit minute, so 3 shows as "03" and 45 stays "45".
            j3_2.b(
                "${viewModel.minute.value}".padStart(2, '0'),
                l1.m(Modifier, size / 2),
                0L,
                e1.e_2.D(12),
                null,
                null,
                null,
                0L,
                null,
                TextAlign.Center,
                0L,
                0,
                false,
                1,
                null,
                null,
                composer,
                3072,
                3072,
                56820
            )
        } else {
            composer.e()
        }
    }
}
