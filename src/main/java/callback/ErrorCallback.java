/*
 * Takes only the failure code; the implementations shown log it or change the SDK status.
 */
package callback;

/**
 * Called with the failure code when an action fails.
 */
public interface ErrorCallback {
    void onError(int code);
}
