package t

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Modifier

/** Stand-in for Compose's ColumnScope; a_2.a = its weight with the default mask (bit 2: fill). */
interface o_2 : ColumnScope {
    object a_2 {
        fun a(scope: ColumnScope, modifier: Modifier, weight: Float, fill: Boolean, defaults: Int, unused: Any?): Modifier =
            with(scope) { modifier.weight(weight, if (defaults and 2 != 0) true else fill) }
    }
}
