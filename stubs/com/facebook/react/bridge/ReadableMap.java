// Stand-in for React Native's ReadableMap: a JS object handed to native code. getString, getMap and
// getArray throw NoSuchKeyException for a missing key and return null for a null value.
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public interface ReadableMap {
  boolean hasKey(@NonNull String name);

  @Nullable
  String getString(@NonNull String name);

  int getInt(@NonNull String name);

  @Nullable
  ReadableMap getMap(@NonNull String name);

  @Nullable
  ReadableArray getArray(@NonNull String name);

  @NonNull
  ReadableMapKeySetIterator keySetIterator();

  /** Nested maps and arrays come out as HashMap and ArrayList, numbers as Double. */
  @NonNull
  HashMap<String, Object> toHashMap();
}
