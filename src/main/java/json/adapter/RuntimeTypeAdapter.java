package json.adapter;

import json.Gson;
import json.TypeAdapter;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.TypeVariable;

/**
 * Wraps the adapter for the declared type. Reading always uses it; writing may switch to the
 * adapter for the value's runtime class.
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;
    public final java.lang.reflect.Type type;
    public final Gson gson;

    public RuntimeTypeAdapter(Gson context, TypeAdapter<T> delegate, java.lang.reflect.Type type) {
        this.gson = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = delegate;
        java.lang.reflect.Type runtimeType = type;

        // Use the runtime type if the declared type is Object, a type variable or a class
        if (value != null && (runtimeType == Object.class ||
                runtimeType instanceof TypeVariable ||
                runtimeType instanceof Class)) {
            runtimeType = value.getClass();
        }
        // A new adapter is looked up only when the type actually changed. A null value, or a value
        // whose class equals the declared class, keeps the delegate.
        if (runtimeType != type) {
            TypeAdapter runtimeAdapter = gson.getAdapter(new TypeToken<>(runtimeType));
            // Keep the declared adapter when only the runtime adapter is reflective
            if (!(runtimeAdapter instanceof TypeHelpers.ReflectiveAdapter) ||
                    delegate instanceof TypeHelpers.ReflectiveAdapter) {
                chosen = runtimeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
