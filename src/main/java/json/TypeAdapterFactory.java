/*
 * Gson factory interface whose create returns this package's TypeAdapter type.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory extends com.google.gson.TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
