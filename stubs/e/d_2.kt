package e

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stand-in for a holder of Compose statics: k = invalidApplier, r = Modifier.padding(all),
 * q = Modifier.padding(PaddingValues),
 * u = Modifier.padding(start, top, end, bottom) with its default mask.
 */
object d_2 {
    /** Compose's invalidApplier(), internal to the runtime: by reflection. */
    fun k() {
        f0.Reflect.call(Class.forName("androidx.compose.runtime.ComposablesKt"), null, "invalidApplier")
    }

    fun r(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    fun q(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

    fun u(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp
        )
}
