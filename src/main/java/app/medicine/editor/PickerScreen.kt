/*
 * Lays out a node holding a b0.a_2.a element whose entries are 0 to 23 when mode is 1 and 0 to 59
 * otherwise. A Boolean MutableState kept in composer2 and starting true is passed to that element.
 * The same state is shared with ToggleMenuAction and OptionMenuContent, whose actions set it to
 * false. At the end, PickerScreenUpdate is registered so the function can run again with the same
 * editVm, mode and changed.
 */
package app.medicine.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

import f0.s1_2

import kotlin.jvm.internal.Ref

import q.t0_2

import t.l1

import app.viewmodels.EditViewModel

fun PickerScreen(editVm: EditViewModel, mode: Int, composer: f0.g_2, changed: Int) {
    val composer2 = composer.v(278378342)
    composer2.f(-3687241)
    var obj2 = composer2.g()
    // The state is created only when composer2.g() returns Composer.Empty. Later calls reuse the
    // stored object, so a false value survives.
    if (obj2 === Composer.Empty) {
        obj2 = mutableStateOf(true)
        composer2.x(obj2)
    }
    composer2.D()
    val state = obj2 as MutableState<Boolean>
    // Highest selectable value for the given picker mode
    val integerVal = Ref.IntRef()
    // Mode 1 gives 23, so OptionMenuContent lists 24 entries; any other mode gives 59 and 60
    // entries.
    integerVal.element = if (mode == 1) 23 else 59
    val companion = Modifier
    val fillWidth = l1.g(companion, 1f)
    val verticalCenterBy = Alignment.CenterVertically
    val modifier = fillWidth.then(
        if (verticalCenterBy == verticalCenterBy) l1.d
        else if (verticalCenterBy == Alignment.Top) l1.e
        else l1.b(verticalCenterBy, false)
    )
    composer2.f(-1113030915)
    val column = t.m_2.a(Arrangement.Top, Alignment.Start, composer2)
    composer2.f(1376089394)
    val density2 = composer2.m(LocalDensity)
    val layoutDirection2 = composer2.m(LocalLayoutDirection)
    val viewConfiguration2 = composer2.m(LocalViewConfiguration)
    val constructor = k1.a_2.a_3.b_4
    val constraints: (s1_2<k1.a_2>, f0.g_2, Int) -> Unit = i1.n_2.a(modifier)
    // Any composer2.H() other than an Applier ends in a thrown NullPointerException.
    if (composer2.H() !is Applier<*>) {
        e.d_2.k()
        throw NullPointerException()
    } else {
        composer2.y()
        if (composer2.p()) {
            composer2.n(constructor)
        } else {
            composer2.s()
        }
        composer2.F()
        e.a_2.G(composer2, column, k1.a_2.a_3.e_4)
        e.a_2.G(composer2, density2, k1.a_2.a_3.d_4)
        e.a_2.G(composer2, layoutDirection2, k1.a_2.a_3.f)
        val skippable = t0_2.a(composer2, viewConfiguration2, k1.a_2.a_3.g, composer2)
        val index = 0
        constraints(skippable, composer2, index)
        composer2.f(2058660585)
        composer2.f(276693625)
        // state.value goes in first, and both ToggleMenuAction and every SelectOptionAction from
        // OptionMenuContent set that state to false. l1.m applies 200.0f to the modifier.
        b0.a_2.a(
            state.value,
            ToggleMenuAction(mode, editVm, state),
            e.a_2.k(l1.m(companion, 200.0f), (composer2.m(b0.o_2.a_5) as b0.n_2).l()),
            0L,
            null,
            e.c_2.L(
                composer2,
                -819895502,
                OptionMenuContent(integerVal, mode, editVm, state)
            ) as Function3<t.o_2, f0.g_2, Int, Unit>,
            composer2,
            196608,
            24
        )
        composer2.D()
        composer2.D()
        composer2.E()
        composer2.D()
        composer2.D()
        val updateScope = composer2.J()
        // When composer2.J() returns null, no restart lambda is registered.
        if (updateScope != null) {
            updateScope.a(PickerScreenUpdate(editVm, mode, changed))
        }
    }
}
