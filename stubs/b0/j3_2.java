package b0;

import androidx.compose.material.TextKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import f0.Reflect;
import f0.g_2;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for material's TextKt: b = Text(String) with its 16 parameters, masks and packed colour
 * and sizes as the code passes them. Material still ships that overload (hidden, so
 * it is called by its JVM name).
 */
public final class j3_2 {
    private j3_2() {
    }

    public static void b(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle,
            FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
            TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            Function1<?, ?> onTextLayout, TextStyle style, g_2 composer, int changed, int changed1, int defaults) {
        Reflect.call(TextKt.class, null, "Text-fLXpl1I", text, modifier, color, fontSize, fontStyle, fontWeight,
                fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines,
                onTextLayout, style, composer.composer, changed, changed1, defaults);
    }
}
