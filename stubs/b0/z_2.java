package b0;

import androidx.compose.material.DividerKt;
import androidx.compose.ui.Modifier;

import f0.Reflect;
import f0.g_2;

/** Stand-in for material's DividerKt: a = Divider(modifier, color, thickness, startIndent), called by its JVM name. */
public final class z_2 {
    private z_2() {
    }

    public static void a(Modifier modifier, long color, float thickness, float startIndent, g_2 composer, int changed,
            int defaults) {
        Reflect.call(DividerKt.class, null, "Divider-oMI9zvI", modifier, color, thickness, startIndent,
                composer.composer, changed, defaults);
    }
}
