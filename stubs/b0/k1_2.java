package b0;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.IconButtonKt;
import androidx.compose.ui.Modifier;

import f0.g_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Stand-in for material's IconButtonKt: a = IconButton. */
public final class k1_2 {
    private k1_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(Function0<Unit> onClick, Modifier modifier, boolean enabled,
            MutableInteractionSource interactionSource, Function2 content, g_2 composer, int changed, int defaults) {
        IconButtonKt.IconButton(onClick, modifier, enabled, interactionSource, content, composer.composer, changed,
                defaults);
    }
}
