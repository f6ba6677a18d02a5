/*
 * Hands one shared adapter to every type assignable to a base class, and checks on each read that
 * the value produced actually fits the type that was requested.
 */
package json.adapter;

import com.google.gson.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class HierarchyTypeFactory implements TypeAdapterFactory {
    public final Class baseType;
    public final TypeAdapter adapter;

    public HierarchyTypeFactory(Class baseType, TypeAdapter adapter) {
        this.baseType = baseType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        // Returning null lets the next registered factory handle types outside the hierarchy.
        if (!baseType.isAssignableFrom(rawType)) return null;
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public final Object read(JsonReader in) throws IOException {
                Object result = adapter.read(in);
                // Guards the unchecked cast: with base Number and a request for Integer, an
                // adapter that reads a Long fails here with JsonException rather than later at the
                // caller; null passes through.
                if (result != null && !rawType.isInstance(result))
                    throw new json.JsonException("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
                return result;
            }

            @Override
            public final void write(JsonWriter out, Object value) throws IOException {
                adapter.write(out, value);
            }
        };
    }

    @Override
    public final String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + adapter + "]";
    }
}
