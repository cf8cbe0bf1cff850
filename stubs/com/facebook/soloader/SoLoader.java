// Stand-in for SoLoader: loads React Native's native libraries on a device. They are Android ABI
// libraries that cannot load on the JVM, so there is nothing to set up.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
  }
}
