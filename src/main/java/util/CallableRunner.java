/*
 * Runs a Callable chosen by kind: kind 9 calls target and drops its result, and any other kind
 * does nothing.
 */
package util;

import java.util.concurrent.Callable;

/**
 * The SDK's Callable runner, selected by kind. Kind 9: run the task, ignoring its result and any
 * failure (as FailedActionClearer does).
 */
public final class CallableRunner implements Runnable {
    public final Object target;
    public final int kind;

    public CallableRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            // The cast is inside the try too, so a target that is not a Callable is swallowed like
            // any other Exception.
            try {
                ((Callable<?>) target).call();
            } catch (Exception ignored) {
                // failures are ignored
            }
        }
    }
}
