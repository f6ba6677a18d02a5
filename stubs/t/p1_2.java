package t;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Modifier;

import f0.g_2;

/** Stand-in for Compose's SpacerKt: a = Spacer. */
public final class p1_2 {
    private p1_2() {
    }

    public static void a(Modifier modifier, g_2 composer, int changed) {
        SpacerKt.Spacer(modifier, composer.composer, changed);
    }
}
