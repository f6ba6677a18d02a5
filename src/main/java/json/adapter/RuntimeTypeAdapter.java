/*
 * Wraps a declared-type adapter so that reading always goes through it, while writing may switch
 * to the adapter Gson has for the value's actual class.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.TypeVariable;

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
            // A value declared as Number but holding an Integer is looked up as Integer here; a
            // null value keeps the declared type and the delegate.
            runtimeType = value.getClass();
        }
        // Identity comparison: when the value's class is exactly the declared class, no second
        // lookup happens.
        if (runtimeType != type) {
            TypeAdapter runtimeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            // Keep the declared adapter when only the runtime adapter is reflective
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) ||
                    delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                // For example, a declared Animal type with a custom adapter and a Dog value that
                // Gson handles only reflectively keeps the custom adapter; a non-reflective
                // runtime adapter always wins.
                chosen = runtimeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
