package b0;

import androidx.compose.ui.Modifier;

import f0.Reflect;
import f0.g_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for material's AppBarKt: b = TopAppBar(title, modifier, navigationIcon, actions,
 * backgroundColor, contentColor, elevation), the overload without window insets (called by its JVM name).
 */
public final class d_2 {
    private d_2() {
    }

    @SuppressWarnings("rawtypes")
    public static void b(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions,
            long backgroundColor, long contentColor, float elevation, g_2 composer, int changed, int defaults) {
        Reflect.call(androidx.compose.material.AppBarKt.class, null, "TopAppBar-xWeB9-s", title, modifier,
                navigationIcon, actions, backgroundColor, contentColor, elevation, composer.composer, changed, defaults);
    }
}
