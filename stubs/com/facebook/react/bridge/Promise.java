// Stand-in for React Native's Promise: the JS promise a native method settles.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, @Nullable Throwable throwable);

  void reject(Throwable throwable);

  void reject(String message);
}
