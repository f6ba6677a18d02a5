/*
 * A single hook with no arguments, so any follow-up step fits it.
 */
package callback;

/**
 * Called once an action's response has been handled.
 */
public interface CompletionCallback {
    void onComplete();
}
