// Stand-in for DFU's DynamicOps: reads and builds one tree format (JSON, NBT).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Declares only these create and read methods, while DataFixerUpper's DynamicOps also requires
 * methods such as convertTo, mergeToList and mergeToMap.
 */
public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number value);
    T createString(String value);
    T createBoolean(boolean value);
    T createList(Stream<T> values);
    T createMap(Map<T, T> map);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    /** Stand-in helper: the entries of a map value keyed by string. */
    default DataResult<Map<String, T>> getStringMap(T input) {
        return getMapValues(input).flatMap(s -> {
            Map<String, T> m = new LinkedHashMap<>();
            StringBuilder err = new StringBuilder();
            s.forEach(p -> getStringValue(p.getFirst()).ifSuccess(k -> m.put(k, p.getSecond())).ifError(e -> err.append(e.message())));
            return err.isEmpty() ? DataResult.success(m) : DataResult.error(err::toString, m);
        });
    }
}
