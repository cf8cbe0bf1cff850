// Stand-in for React Native's JavaOnlyMap: a ReadableMap / WritableMap over a HashMap, as JS
// objects reach native code. Numbers are kept as Double, the one number type JS has.
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map over a HashMap; of() converts numbers to Double, and every getter checks for the key first
 * through get().
 */
public class JavaOnlyMap implements WritableMap {
  private final Map<String, Object> mBackingMap = new HashMap<>();

  /** Keys and values in turn: {@code of("a", 1, "b", "text")}. */
  public static JavaOnlyMap of(Object... keysAndValues) {
    if (keysAndValues.length % 2 != 0) {
      throw new IllegalArgumentException("You must provide the same number of keys and values");
    }
    JavaOnlyMap map = new JavaOnlyMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.mBackingMap.put((String) keysAndValues[i], fromJava(keysAndValues[i + 1]));
    }
    return map;
  }

  public JavaOnlyMap() {
  }

  @Override
  public boolean hasKey(@NonNull String name) {
    return mBackingMap.containsKey(name);
  }

  private @Nullable Object get(String name) {
    if (!mBackingMap.containsKey(name)) {
      // A missing key throws here, whereas React Native's JavaOnlyMap reads the backing map
      // directly and gives null for getString, getMap and getArray.
      throw new NoSuchKeyException(name);
    }
    return mBackingMap.get(name);
  }

  @Override
  public @Nullable String getString(@NonNull String name) {
    return (String) get(name);
  }

  @Override
  public int getInt(@NonNull String name) {
    Object value = get(name);
    if (value == null) {
      throw new NoSuchKeyException(name + " is null");
    }
    return ((Number) value).intValue();
  }

  @Override
  public @Nullable ReadableMap getMap(@NonNull String name) {
    return (ReadableMap) get(name);
  }

  @Override
  public @Nullable ReadableArray getArray(@NonNull String name) {
    return (ReadableArray) get(name);
  }

  @Override
  public @NonNull ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = new ArrayList<>(mBackingMap.keySet()).iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  @Override
  public @NonNull HashMap<String, Object> toHashMap() {
    HashMap<String, Object> hashMap = new HashMap<>();
    for (Map.Entry<String, Object> entry : mBackingMap.entrySet()) {
      hashMap.put(entry.getKey(), toJava(entry.getValue()));
    }
    return hashMap;
  }

  @Override
  public void putString(@NonNull String key, @Nullable String value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putBoolean(@NonNull String key, boolean value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putInt(@NonNull String key, int value) {
    mBackingMap.put(key, (double) value);
  }

  @Override
  public String toString() {
    return mBackingMap.toString();
  }

  /** Numbers become Double, as they would crossing from JS. */
  static @Nullable Object fromJava(@Nullable Object value) {
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    return value;
  }

  /** Nested ReadableMap and ReadableArray values become HashMap and ArrayList. */
  static @Nullable Object toJava(@Nullable Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    }
    if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    return value;
  }
}
