package b0;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.material.ScaffoldState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import f0.Reflect;
import f0.g_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for material's ScaffoldKt: a = Scaffold with its 18 parameters (the overload without
 * window insets, called by its JVM name), masks as the code passes them.
 */
public final class x1_2 {
    private x1_2() {
    }

    @SuppressWarnings("rawtypes")
    public static void a(Modifier modifier, ScaffoldState scaffoldState, Function2 topBar, Function2 bottomBar,
            Function3 snackbarHost, Function2 floatingActionButton, int floatingActionButtonPosition,
            boolean isFloatingActionButtonDocked, Function3 drawerContent, boolean drawerGesturesEnabled,
            Shape drawerShape, float drawerElevation, long drawerBackgroundColor, long drawerContentColor,
            long drawerScrimColor, long backgroundColor, long contentColor, Function3 content, g_2 composer,
            int changed, int changed1, int defaults) {
        // Found by name and argument count on the first call, so a missing overload throws
        // IllegalStateException at run time, not at build.
        Reflect.call(ScaffoldKt.class, null, "Scaffold-27mzLpw", modifier, scaffoldState, topBar, bottomBar,
                snackbarHost, floatingActionButton, floatingActionButtonPosition, isFloatingActionButtonDocked,
                drawerContent, drawerGesturesEnabled, drawerShape, drawerElevation, drawerBackgroundColor,
                drawerContentColor, drawerScrimColor, backgroundColor, contentColor, content, composer.composer,
                changed, changed1, defaults);
    }
}
