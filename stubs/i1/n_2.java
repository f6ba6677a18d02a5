package i1;

import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;

import f0.Reflect;
import f0.g_2;
import f0.s1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for Compose's LayoutKt: a = materializerOf(modifier). The screens' layouts call its
 * result with the stand-in updater; the real one gets the real SkippableUpdater.
 */
public final class n_2 {
    private n_2() {
    }

    @SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
    public static Function3<s1_2<?>, g_2, Integer, Unit> a(Modifier modifier) {
        Function3<SkippableUpdater<?>, Object, Integer, Unit> materializer = (Function3) LayoutKt.materializerOf(modifier);
        // The s1_2 argument is ignored; the SkippableUpdater is built by boxing the composer
        // itself.
        return (updater, composer, changed) -> materializer.invoke(
                (SkippableUpdater<?>) Reflect.call(SkippableUpdater.class, null, "box-impl", composer.composer),
                composer.composer, changed);
    }
}
