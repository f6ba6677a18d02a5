package b2;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import f0.g_2;
import kotlin.jvm.functions.Function1;

/** Stand-in for Compose's AndroidView_androidKt: a = AndroidView(factory, modifier, update). */
public final class b_2 {
    private b_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(Function1 factory, Modifier modifier, Function1 update, g_2 composer, int changed,
            int defaults) {
        AndroidView_androidKt.AndroidView(factory, modifier, update, composer.composer, changed, defaults);
    }
}
