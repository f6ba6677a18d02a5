/*
 * Builds an element for one action from onClick, label, size and enabled, and passes it to
 * b0.l_2.b. It hands over a stored wrapper around onClick, a color that is themed when enabled and
 * White otherwise, and row content that shows label centered. The changed and defaults bitmasks
 * decide whether that work runs or composer2.e() is called instead. A restart lambda calls
 * ActionButton again with the same arguments.
 */
package app.medicine.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import b0.j3_2

import kotlin.jvm.internal.Lambda

import t.l1
import t.y0_2

fun ActionButton(
    onClick: () -> Unit,
    label: String,
    size: Float,
    enabled: Boolean,
    composer: f0.g_2,
    changed: Int,
    defaults: Int
) {
    var onClick = onClick
    var changed2 = changed
    val composer2 = composer.v(-1553953115)
    // Bit 1 of defaults marks onClick as defaulted. Bits 2, 4 and 8 mark label, size and enabled
    // in the same way.
    val defaultOnClick = defaults and 1
    if (defaultOnClick != 0) {
        changed2 = changed or 6
    } else if (changed and 0xe == 0) {
        // Each parameter owns a three-bit slot of changed: onClick 0xe, label 0x70, size 0x380 and
        // enabled 0x1c00. A slot that is still zero is filled from a composer2 check, for example
        // 4 when composer2.I(onClick) is true and 2 when it is false.
        changed2 = (if (composer2.I(onClick)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        changed2 = changed2 or 0x30
    } else if (changed and 0x70 == 0) {
        changed2 = changed2 or if (composer2.I(label)) 32 else 16
    }
    if (defaults and 4 != 0) {
        changed2 = changed2 or 0x180
    } else if (changed and 0x380 == 0) {
        changed2 = changed2 or if (composer2.h(size)) 256 else 128
    }
    if (defaults and 8 != 0) {
        changed2 = changed2 or 0xc00
    } else if (changed and 0x1c00 == 0) {
        changed2 = changed2 or if (composer2.c(enabled)) 2048 else 1024
    }
    val dirty = changed2
    // The body runs unless the bits under 0x16db equal 0x492 and composer2.z() holds. With every
    // defaults bit set and changed 0, dirty is 0xdb6, and 0xdb6 and 0x16db is 0x492, so z()
    // decides. A slot value of 4 leaves 0 where 0x492 has 2, so the body always runs.
    if ((dirty and 0x16db xor 0x492) != 0 || !composer2.z()) {
        if (defaultOnClick != 0) {
            // A defaulted onClick becomes the no-op EmptyAction, so the wrapper built below always
            // has something to call.
            onClick = EmptyAction
        }
        composer2.f(-1553952982)
        // A disabled button uses the fixed White instead of the themed color.
        val color = if (enabled) {
            (composer2.m(b0.o_2.a_5) as b0.n_2).e()
        } else {
            Color.White.value.toLong()
        }
        composer2.D()
        composer2.f(-3686930)
        val changed = composer2.I(onClick)
        // The click wrapper is rebuilt only when onClick differs or nothing is stored yet (the
        // Composer.Empty marker).
        var obj = composer2.g()
        if (changed || obj === Composer.Empty) {
            obj = {
                onClick()
                Unit
            }
            composer2.x(obj)
        }
        composer2.D()
        // The same size goes through l1.m for both the outer modifier and the label. The themed
        // color is read again for e.c_2.a whether or not the button is enabled.
        b0.l_2.b(
            obj as () -> Unit,
            e.d_2.u(l1.m(Modifier, size), 0.0f, 0.0f, 8.0f, 0.0f, 11),
            false,
            null,
            b0.h_2.a.b(0.0f, 0.0f, 0.0f, composer2, 24),
            null,
            e.c_2.a(1.0f, (composer2.m(b0.o_2.a_5) as b0.n_2).e()),
            b0.h_2.a.a(color, 0L, composer2, 32768, 14),
            y0_2(0.0f, 0.0f, 0.0f, 0.0f),
            e.c_2.L(
                composer2,
                -819895486,
                object : Lambda<Unit>(3), (RowScope, f0.g_2, Int) -> Unit {
                    override fun invoke(row: RowScope, composer: f0.g_2, changed: Int) {
                        if ((changed and 0x51 xor 0x10) != 0 || !composer.z()) {
                            // dirty shr 3 and 0xe moves label's slot from bits 4 to 6 down to bits
                            // 1 to 3, for example 0x20 becomes 4.
                            j3_2.b(
                                label,
                                l1.m(Modifier, size),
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
                                dirty shr 3 and 0xe or 0xc00,
                                3072,
                                56820
                            )
                        } else {
                            composer.e()
                        }
                    }
                }
            ) as Function3<RowScope, f0.g_2, Int, Unit>,
            composer2,
            905969664,
            44
        )
    } else {
        composer2.e()
    }
    val updateScope = composer2.J()
    if (updateScope == null) {
        return
    }
    // The lambda captures onClick after the EmptyAction swap, and the restart gets defaults
    // unchanged and changed with bit 0 set.
    val restartOnClick = onClick
    updateScope.a(
        object : Lambda<Unit>(2), (f0.g_2, Int) -> Unit {
            override fun invoke(
                composer: f0.g_2,
                force: Int
            ) {
                ActionButton(
                    onClick = restartOnClick,
                    label = label,
                    size = size,
                    enabled = enabled,
                    composer = composer,
                    changed = changed or 1,
                    defaults = defaults
                )
            }
        }
    )
}
