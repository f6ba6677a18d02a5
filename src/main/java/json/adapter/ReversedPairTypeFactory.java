/*
 * Matches exactly two classes by identity and gives both the same adapter, like a pair factory
 * whose constructor takes the second class before the first.
 */
package json.adapter;

import com.google.gson.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ReversedPairTypeFactory implements TypeAdapterFactory {
    public final Class secondType;
    public final TypeAdapter adapter;
    public final Class firstType;

    /**
     * Argument order is secondType then firstType. Matching is symmetric, so the order only
     * affects toString, which prints firstType first.
     */
    public ReversedPairTypeFactory(Class secondType, Class firstType, TypeAdapter adapter) {
        this.secondType = secondType;
        this.firstType = firstType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        return rawType == secondType || rawType == firstType ? (TypeAdapter<T>)adapter : null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + firstType.getName() + "+" + secondType.getName() + ",adapter=" + adapter + "]";
    }
}
