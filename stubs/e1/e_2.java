package e1;

import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.telviro.kusurima.R;

import f0.g_2;

/**
 * Stand-in for a holder of Compose and lifecycle statics: W = viewModel(class, owner,
 * factory, extras), O = painterResource of the welcome image (the image's id is held in O).
 */
public final class e_2 {
    private e_2() {
    }

    public static <VM extends ViewModel> VM W(Class<VM> modelClass, ViewModelStoreOwner owner,
            ViewModelProvider.Factory factory, CreationExtras extras, g_2 composer) {
        return ViewModelKt.viewModel(modelClass, owner, null, factory, extras, composer.composer, 0, 0);
    }

    public static Painter O(g_2 composer) {
        // The drawable is fixed, so every caller gets the welcome image, while the real
        // painterResource takes the id as an argument.
        return PainterResources_androidKt.painterResource(R.drawable.welcome_image, composer.composer, 0);
    }

    /** value.sp, packed */
    public static long D(int value) {
        return TextUnitKt.getSp(value);
    }
}
