/*
 * Hands one shared adapter to exactly two classes. Classes are compared by identity, so subclasses
 * of either get null and are left to other factories.
 */
package json.adapter;

import com.google.gson.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class PairTypeFactory implements TypeAdapterFactory {
    public final Class firstType;
    public final Class secondType;
    public final TypeAdapter adapter;

    public PairTypeFactory(Class firstType, Class secondType, TypeAdapter adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Both classes receive the very same adapter instance, unchecked-cast to the requested
        // type.
        return rawType == firstType || rawType == secondType ? (TypeAdapter<T>)adapter : null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + firstType.getName() + "+" + secondType.getName() + ",adapter=" + adapter + "]";
    }
}
