/*
 * A content lambda for the picker menu that emits one b0.a_2.b entry for each value from 0 through
 * items.element. Each entry gets a SelectOptionAction and an OptionItemContent label for that
 * value, and z_2.a calls separate the entries. The masked changed bits and composer.z() decide
 * whether the loop runs or composer.e() is called.
 */
package app.medicine.editor

import b0.z_2

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import androidx.compose.foundation.layout.RowScope
import t.o_2

import app.viewmodels.EditViewModel

class OptionMenuContent(
    private val items: Ref.IntRef,
    private val kind: Int,
    private val viewModel: EditViewModel,
    private val expanded: MutableState<Boolean>
) : Lambda<Unit>(3), (o_2, f0.g_2, Int) -> Unit {
    override fun invoke(
        column: o_2,
        composer: f0.g_2,
        changed: Int
    ) {
        if ((changed and 0x51 xor 0x10) != 0 || !composer.z()) {
            var index = 0
            // The bound is inclusive: items.element 23 gives 24 entries, 0 to 23, and an element
            // below 0 gives none.
            while (index <= items.element) {
                // content takes the value before the increment, so each action and label get their
                // own number.
                val content = index++
                b0.a_2.b(
                    SelectOptionAction(
                        kind = kind,
                        viewModel = viewModel,
                        index = content,
                        expanded = expanded
                    ),
                    null,
                    false,
                    null,
                    null,
                    e.c_2.L(
                        composer,
                        -819895980,
                        OptionItemContent(content)
                    ) as Function3<RowScope, f0.g_2, Int, Unit>,
                    composer,
                    196608,
                    30
                )
                // Divider between items, none after the last one
                if (content != items.element) {
                    z_2.a(null, 0L, 0.0f, 0.0f, composer, 0, 15)
                }
            }
        } else {
            composer.e()
        }
    }

}
