package b0;

import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;

import f0.e2_2;

/** Stand-in for material's ColorsKt: a_5 = LocalColors, whose value the code reads as n_2. */
public final class o_2 {
    /**
     * Consumed, this gives an n_2, not a Colors.
     */
    public static final e2_2 a_5 = new e2_2(ColorsKt.getLocalColors(), colors -> new n_2((Colors) colors));

    private o_2() {
    }
}
