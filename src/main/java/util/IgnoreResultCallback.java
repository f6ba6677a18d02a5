/*
 * Stateless, so the one DEFAULT instance serves every task whose result nobody needs.
 */
package util;

/**
 * Task callback that ignores the result (the stored row id of a failed action).
 */
public final class IgnoreResultCallback implements TaskRunner.TaskCallback {
    public static final IgnoreResultCallback DEFAULT = new IgnoreResultCallback();

    @Override
    public void onResult(Object result) {
    }
}
