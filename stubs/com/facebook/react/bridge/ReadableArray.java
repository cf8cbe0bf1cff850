// Stand-in for React Native's ReadableArray: a JS array handed to native code.
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface ReadableArray {
  int size();

  int getInt(int index);

  boolean getBoolean(int index);

  @Nullable
  String getString(int index);

  @Nullable
  ReadableMap getMap(int index);

  /** Nested maps and arrays come out as HashMap and ArrayList, numbers as Double. */
  @NonNull
  ArrayList<Object> toArrayList();
}
