package json;

import com.google.gson.JsonParseException;

/**
 * Carries a message, a cause, or both, to JsonParseException.
 */
public final class JsonException extends JsonParseException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
