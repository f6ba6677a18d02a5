/*
 * Callback a loading view raises when its close button is tapped.
 */
package app.talsaria;

public interface LoadingListener {
    public void closeLoading();
}
