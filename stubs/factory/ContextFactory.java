package factory;

import android.content.Context;

import androidx.navigation.NavHostController;

import java.lang.reflect.Method;

import f0.Reflect;

/**
 * Stand-in for navigation-compose's createNavController(context), which rememberNavController calls and which is
 * private now: create hands on to it by reflection.
 */
public final class ContextFactory {
    private ContextFactory() {
    }

    public static NavHostController create(Context context) {
        try {
            for (Method method : Class.forName("androidx.navigation.compose.NavHostControllerKt__NavHostController_androidKt")
                    .getDeclaredMethods()) {
                // The first declared method with this prefix wins, whatever its suffix; none found
                // throws IllegalStateException.
                if (method.getName().startsWith("createNavController")) {
                    method.setAccessible(true);
                    return (NavHostController) Reflect.invoke(method, null, context);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No createNavController");
    }
}
