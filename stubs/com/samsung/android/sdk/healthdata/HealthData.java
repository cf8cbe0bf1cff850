// Stand-in for the Samsung Health Data SDK's HealthData: one record read from the store, its
// values by property name.
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

public class HealthData {
    private final Map<String, Object> values;

    HealthData(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public long getLong(String property) {
        Object value = values.get(property);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public int getInt(String property) {
        Object value = values.get(property);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public float getFloat(String property) {
        Object value = values.get(property);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
}
