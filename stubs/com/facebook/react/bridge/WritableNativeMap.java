// Stand-in for React Native's WritableNativeMap. React Native keeps it in native memory; here it
// is the Java map of JavaOnlyMap.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
  public WritableNativeMap() {
  }
}
