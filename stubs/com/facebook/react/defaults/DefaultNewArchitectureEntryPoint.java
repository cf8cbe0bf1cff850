// Stand-in for React Native's DefaultNewArchitectureEntryPoint. Its switches turn on only when its
// native libraries load, which cannot happen on the JVM, so both stay off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
  private DefaultNewArchitectureEntryPoint() {
  }

  public static boolean getFabricEnabled() {
    return false;
  }

  public static boolean getConcurrentReactEnabled() {
    return false;
  }
}
