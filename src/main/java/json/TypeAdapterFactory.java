package json;

import reflect.TypeToken;

/**
 * Builds an adapter for the requested type, given the Gson instance.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
