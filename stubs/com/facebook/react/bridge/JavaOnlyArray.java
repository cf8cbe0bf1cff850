// Stand-in for React Native's JavaOnlyArray: a ReadableArray over an ArrayList, as JS arrays reach
// native code. Numbers are kept as Double, the one number type JS has.
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A read-only list that only of() fills; it converts each number to Double on the way in.
 */
public class JavaOnlyArray implements ReadableArray {
  private final List<Object> mBackingList = new ArrayList<>();

  public static JavaOnlyArray of(Object... values) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (Object value : values) {
      array.mBackingList.add(JavaOnlyMap.fromJava(value));
    }
    return array;
  }

  /**
   * This constructor is private, unlike the public no-argument one in React Native, so only of()
   * makes arrays.
   */
  private JavaOnlyArray() {
  }

  @Override
  public int size() {
    return mBackingList.size();
  }

  @Override
  public int getInt(int index) {
    return ((Number) mBackingList.get(index)).intValue();
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) mBackingList.get(index);
  }

  @Override
  public @Nullable String getString(int index) {
    return (String) mBackingList.get(index);
  }

  @Override
  public @Nullable ReadableMap getMap(int index) {
    return (ReadableMap) mBackingList.get(index);
  }

  @Override
  public @NonNull ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : mBackingList) {
      list.add(JavaOnlyMap.toJava(value));
    }
    return list;
  }

  @Override
  public String toString() {
    return mBackingList.toString();
  }
}
