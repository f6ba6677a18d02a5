package json;

import com.google.gson.JsonParseException;

/**
 * Carries a message, a cause, or both, to JsonParseException.
 */
public final class JsonException extends JsonParseException {
    public JsonException(String str) {
        super(str);
    }

    public JsonException(String str, Throwable th) {
        super(str, th);
    }

    public JsonException(Throwable th) {
        super(th);
    }
}
