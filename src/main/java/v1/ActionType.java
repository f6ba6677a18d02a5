package v1;

import util.TaskRunner;

/**
 * Task callback that ignores the result (the stored row id of a failed action).
 */
public final class ActionType implements TaskRunner.TaskCallback {
    public static final ActionType DEFAULT = new ActionType();

    @Override
    public void onResult(Object result) {
    }
}
