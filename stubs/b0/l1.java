package b0;

import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import f0.g_2;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for material's IconKt: a = Icon(ImageVector, contentDescription, modifier, tint). Its JVM
 * name, which Java cannot spell, is shared with the bitmap and painter overloads, so it is picked by
 * its parameter types.
 */
public final class l1 {
    private static Method icon;

    private l1() {
    }

    public static void a(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            g_2 composer, int changed, int defaults) {
        try {
            if (icon == null) {
                icon = IconKt.class.getMethod("Icon-ww6aTOc", ImageVector.class, String.class, Modifier.class,
                        long.class, Composer.class, int.class, int.class);
            }
            icon.invoke(null, imageVector, contentDescription, modifier, tint, composer.composer, changed, defaults);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
