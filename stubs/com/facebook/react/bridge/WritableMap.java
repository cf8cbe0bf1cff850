// Stand-in for React Native's WritableMap: a map native code fills to send to JS.
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WritableMap extends ReadableMap {
  void putString(@NonNull String key, @Nullable String value);

  void putBoolean(@NonNull String key, boolean value);

  void putInt(@NonNull String key, int value);
}
