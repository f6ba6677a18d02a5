package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.navigation.compose.NavBackStackEntryProviderKt;
import f0.Reflect;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for navigation-compose's SaveableStateHolder.SaveableStateProvider(content), the composable that keeps
 * an entry's saveable state under its id: provide hands the call on to it. It is private, so by reflection.
 */
public final class EntryStateProvider {
    private static final Method METHOD;

    static {
        try {
            METHOD = NavBackStackEntryProviderKt.class.getDeclaredMethod("SaveableStateProvider",
                    SaveableStateHolder.class, Function2.class, Composer.class, int.class);
            METHOD.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private EntryStateProvider() {
    }

    public static void provide(SaveableStateHolder holder, Function2<? super Composer, ? super Integer, Unit> content,
            Composer composer, int changed) {
        Reflect.invoke(METHOD, null, holder, content, composer, changed);
    }
}
