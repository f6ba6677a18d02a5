/*
 * Supplies one adapter for exactly one class, matched by identity, so subclasses and other types
 * get null and fall through to other factories.
 */
package json.adapter;

import com.google.gson.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class rawType;

    public SingleTypeFactory(Class rawType, TypeAdapter adapter) {
        this.rawType = rawType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The same adapter instance is returned on every match.
        return type.getRawType() == rawType ? (TypeAdapter<T>)adapter : null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + rawType.getName() + ",adapter=" + adapter + "]";
    }
}
