package com.gardafen.members.sdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversions between org.json values and plain Java maps and lists, nested values included.
 */
public final class JSON {

    private JSON() {
    }

    /** A map (or a collection, or an array) as a JSONObject (or JSONArray); other values unchanged. */
    public static Object toJSON(Object value) {
        if (value instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                try {
                    o.put(String.valueOf(e.getKey()), toJSON(e.getValue()));
                } catch (JSONException ex) {
                    Logger.TDLogE(JSON.class, "toJSON: " + ex.getMessage());
                }
            }
            return o;
        }
        if (value instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object v : (Collection<?>) value) a.put(toJSON(v));
            return a;
        }
        if (value instanceof Object[]) {
            JSONArray a = new JSONArray();
            for (Object v : (Object[]) value) a.put(toJSON(v));
            return a;
        }
        return value == null ? JSONObject.NULL : value;
    }

    /**
     * The object as a map; nested objects become maps and arrays lists. A null object gives an
     * empty map. Declared to throw like the org.json reads it stands on.
     */
    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        if (object == null) return map;
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJSON(object.opt(key)));
        }
        return map;
    }

    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(fromJSON(array.opt(i)));
        return list;
    }

    private static Object fromJSON(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) return toList((JSONArray) value);
        if (value == JSONObject.NULL) return null;
        return value;
    }
}
