package b0;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.AndroidMenu_androidKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import f0.Reflect;
import f0.g_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for material's menu composables: a = DropdownMenu (the overload without a scroll state,
 * which material still ships, called by its JVM name), b = DropdownMenuItem.
 */
public final class a_2 {
    private a_2() {
    }

    @SuppressWarnings("rawtypes")
    public static void a(boolean expanded, Function0<Unit> onDismissRequest, Modifier modifier, long offset,
            PopupProperties properties, Function3 content, g_2 composer, int changed, int defaults) {
        // Found by name and argument count on the first call, so a missing overload throws
        // IllegalStateException at run time, not at build.
        Reflect.call(AndroidMenu_androidKt.class, null, "DropdownMenu-ILWXrKs", expanded, onDismissRequest, modifier,
                offset, properties, content, composer.composer, changed, defaults);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void b(Function0<Unit> onClick, Modifier modifier, boolean enabled, PaddingValues contentPadding,
            MutableInteractionSource interactionSource, Function3 content, g_2 composer, int changed, int defaults) {
        AndroidMenu_androidKt.DropdownMenuItem(onClick, modifier, enabled, contentPadding, interactionSource, content,
                composer.composer, changed, defaults);
    }
}
