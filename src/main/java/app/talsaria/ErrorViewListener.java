/*
 * Callbacks an error view raises for closing and for retrying.
 */
package app.talsaria;

public interface ErrorViewListener {
    public void closeErrorView();
    public void retryClick();
}
