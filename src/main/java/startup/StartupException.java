/*
 * Unchecked exception in which the initializer wraps failures to find, construct or create startup
 * components, keeping the original as its cause.
 */
package startup;

/**
 * An exception thrown during initialization.
 */

public class StartupException extends RuntimeException {

    public StartupException(String message) {
        super(message);
    }

    public StartupException(Throwable throwable) {
        super(throwable);
    }

    public StartupException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
