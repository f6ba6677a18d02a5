package m0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import f0.Adapt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for Compose's ComposableLambdaImpl as the singletons build it:
 * b_2(key, tracked), then e(block) = update. Holds the real one; invoking this runs it.
 */
public final class b_2 implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object> {
    private final ComposableLambdaImpl lambda;

    public b_2(int key, boolean tracked) {
        lambda = new ComposableLambdaImpl(key, tracked, null);
    }

    public void e(Object block) {
        lambda.update(Adapt.lambda(block));
    }

    /**
     * Only two- and three-argument forms exist, unlike the real class's wider set.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        return lambda.invoke((Composer) composer, (Integer) changed);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return lambda.invoke(scope, (Composer) composer, (Integer) changed);
    }
}
