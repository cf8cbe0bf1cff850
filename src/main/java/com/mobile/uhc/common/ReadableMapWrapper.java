/*
 * Reads values out of a React Native ReadableMap and turns a missing key into a debug log and an
 * empty default instead of an exception. It also converts a list of plain objects into a list of
 * maps after checking the type of each element.
 */
package com.mobile.uhc.common;

import android.util.Log;

import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.Map;

public final class ReadableMapWrapper {
  private ReadableMap map;

  public ReadableMapWrapper(ReadableMap map) {
    this.map = map;
  }

  /**
   * A missing key gives an empty string instead of NoSuchKeyException, so callers cannot tell it
   * apart from a key that is present with an empty value.
   */
  public String getString(String key) {
    try {
      return this.map.getString(key);
    } catch (NoSuchKeyException e) {
      logKeyNotFound(key);
      return "";
    }
  }

  /**
   * A missing key gives an empty list, so a request without the key goes ahead with nothing in it.
   */
  public ArrayList<Object> getArrayList(String key) {
    try {
      return this.map.getArray(key).toArrayList();
    } catch (NoSuchKeyException e) {
      logKeyNotFound(key);
      return new ArrayList<>();
    }
  }

  private static void logKeyNotFound(String key) {
    Log.d(ReadableMapWrapper.class.getName(), String.format("Could not find key: %s", key));
  }

  /**
   * Stops at the first element that is not a Map, so callers get either every element cast or an
   * exception; an empty input gives an empty list.
   */
  public static ArrayList<Map> asMapArray(ArrayList<Object> array) {
    ArrayList<Map> maps = new ArrayList<>();
    for (Object e : array) {
      if (!(e instanceof Map)) {
        throw new IllegalArgumentException(String.format("Object of type %s does not implement Map interface", e.getClass().toString()));
      }
      maps.add((Map) e);
    }
    return maps;
  }
}
