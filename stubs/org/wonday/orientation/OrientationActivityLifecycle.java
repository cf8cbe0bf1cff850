// Stand-in for react-native-orientation-locker's OrientationActivityLifecycle (npm only): the
// activity callbacks the application registers. They serve the package's JS orientation module,
// which has no JS side here, so the callbacks have nothing to do.
package org.wonday.orientation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OrientationActivityLifecycle implements Application.ActivityLifecycleCallbacks {
  private static final OrientationActivityLifecycle INSTANCE = new OrientationActivityLifecycle();

  public static OrientationActivityLifecycle getInstance() {
    return INSTANCE;
  }

  private OrientationActivityLifecycle() {
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }
}
