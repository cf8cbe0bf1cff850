// Stand-in for React Native's ViewManager: makes the native view for a JS component and takes the
// commands JS sends to it. No JS runs here; whoever plays JS makes views with createView and sends
// commands with receiveCommand. C is React Native's shadow-node type; the stand-in has no layout
// engine and so no shadow nodes.
package com.facebook.react.uimanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View, C> {
  @NonNull
  public abstract String getName();

  @NonNull
  protected abstract T createViewInstance(@NonNull ThemedReactContext reactContext);

  /** As React Native does, the view's id is its react tag, the number JS knows it by. */
  @NonNull
  public T createView(int reactTag, @NonNull ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  /** Command names JS may send, with their ids. */
  public @Nullable Map<String, Integer> getCommandsMap() {
    return null;
  }

  public void receiveCommand(@NonNull T root, String commandId, @Nullable ReadableArray args) {
  }
}
