package k1;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's ComposeUiNode; a_3 is its Companion: b_4 Constructor, e_4 SetMeasurePolicy,
 * d_4 SetDensity, f SetLayoutDirection, g SetViewConfiguration (the real ones).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class a_2 {
    private a_2() {
    }

    public static final class a_3 {
        /**
         * Read once when a_3 loads; raw casts drop parameter types, so wrong arguments fail only
         * when called.
         */
        public static final Function0<Object> b_4 = (Function0) ComposeUiNode.Companion.getConstructor();
        public static final Function2<Object, Object, Unit> e_4 = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
        public static final Function2<Object, Object, Unit> d_4 = (Function2) ComposeUiNode.Companion.getSetDensity();
        public static final Function2<Object, Object, Unit> f = (Function2) ComposeUiNode.Companion.getSetLayoutDirection();
        public static final Function2<Object, Object, Unit> g = (Function2) ComposeUiNode.Companion.getSetViewConfiguration();

        private a_3() {
        }
    }
}
