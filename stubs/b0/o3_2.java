package b0;

import androidx.compose.material.Typography;
import androidx.compose.material.TypographyKt;

import f0.e2_2;

/** Stand-in for material's TypographyKt: a_5 = LocalTypography, whose value the code reads as n3. */
public final class o3_2 {
    /**
     * Consumed, this gives an n3, not a Typography.
     */
    public static final e2_2 a_5 = new e2_2(TypographyKt.getLocalTypography(), typography -> new n3((Typography) typography));

    private o3_2() {
    }
}
