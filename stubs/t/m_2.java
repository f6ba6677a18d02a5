package t;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

import f0.g_2;

/** Stand-in for Compose's ColumnKt: a = columnMeasurePolicy. */
public final class m_2 {
    private m_2() {
    }

    public static MeasurePolicy a(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment,
            g_2 composer) {
        // Changed is always 0, so Compose compares the arguments.
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer.composer, 0);
    }
}
