/*
 * Draws the start button's label text, styled by a value read through the composer.
 */
package app.screens

import b0.j3_2
import b0.n3
import b0.o3_2

import f0.g_2

import androidx.compose.foundation.layout.RowScope

object StartButtonContent : (RowScope, g_2, Int) -> Unit {
    override operator fun invoke(scope: RowScope, composer: g_2, changed: Int) {
        // Infix operators run left to right, so this holds only when changed masked by 81 equals
        // 16, e.g. 16 and 81 = 16, 16 xor 16 = 0; z() then decides whether e() replaces drawing.
        if ((changed and 81 xor 16) == 0 && composer.z()) {
            composer.e()
        } else {
            j3_2.b(
                "はじめる", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, (composer.m(o3_2.a_5) as n3).k, composer, 6, 0, 32766
            )
        }
    }
}
