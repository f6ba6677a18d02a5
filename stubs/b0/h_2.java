package b0;

import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonElevation;

import f0.Reflect;
import f0.g_2;

/**
 * Stand-in for material's ButtonDefaults (a = the instance): a = buttonColors(background, content),
 * b = elevation(default, pressed, disabled). The callers leave out the arguments left to their defaults; they
 * are passed here as zeros, with the callers' default mask.
 */
public final class h_2 {
    public static final h_2 a = new h_2();

    private h_2() {
    }

    public ButtonColors a(long backgroundColor, long contentColor, g_2 composer, int changed, int defaults) {
        return (ButtonColors) Reflect.call(ButtonDefaults.class, ButtonDefaults.INSTANCE, "buttonColors-ro_MJ88",
                backgroundColor, contentColor, 0L, 0L, composer.composer, changed, defaults);
    }

    public ButtonElevation b(float defaultElevation, float pressedElevation, float disabledElevation, g_2 composer,
            int defaults) {
        // Unlike the real function, this passes its changed mask as 0 every time, because b takes
        // none from its caller.
        return (ButtonElevation) Reflect.call(ButtonDefaults.class, ButtonDefaults.INSTANCE, "elevation-R_JCAzs",
                defaultElevation, pressedElevation, disabledElevation, 0f, 0f, composer.composer, 0, defaults);
    }
}
