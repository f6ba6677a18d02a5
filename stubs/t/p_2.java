package t;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;

/** Stand-in for Compose's ColumnScopeInstance: a = the instance. */
public final class p_2 {
    public static final ColumnScope a = ColumnScopeInstance.INSTANCE;

    private p_2() {
    }
}
