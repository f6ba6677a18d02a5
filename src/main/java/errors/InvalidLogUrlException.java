/*
 * A checked exception, so every caller of the builder must catch or declare it.
 */
package errors;

/**
 * Thrown by UiUrlBuilder when the parts it was given make no valid URL.
 */
public class InvalidLogUrlException extends Exception {
    public InvalidLogUrlException(String message) {
        super(message);
    }
}
