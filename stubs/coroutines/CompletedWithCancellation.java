package coroutines;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for kotlinx.coroutines' internal CompletedWithCancellation (a result paired with its
 * cancellation handler), which the served kotlinx-coroutines 1.10 no longer has. Called by
 * ad.support.AdUtilsKt.transformResult.
 */
public final class CompletedWithCancellation {
    public final Object result;
    public final Function1 onCancellation;

    public CompletedWithCancellation(Object result, Function1 onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }
}
