package w2;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import f0.g_2;

/** Stand-in for lifecycle-viewmodel-compose's LocalViewModelStoreOwner: a_5.a = current. */
public final class a_2 {
    private a_2() {
    }

    public static final class a_5 {
        private a_5() {
        }

        public static ViewModelStoreOwner a(g_2 composer) {
            return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer.composer, 0);
        }
    }
}
