package json;

import java.io.IOException;

import stream.JsonReader;
import stream.JsonWriter;

/**
 * Reads one value of T from a JSON stream and writes one back.
 */
public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, T value) throws IOException;
}
