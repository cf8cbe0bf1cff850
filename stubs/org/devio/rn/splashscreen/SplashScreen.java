// Stand-in for the Lottie splash-screen package (npm only) that the host activity calls. showSplash
// shows a Dialog in the given theme over the activity, holding a view with the given id where the
// Lottie animation would play; no Lottie runs here, and no JS is there to hide the splash, so it
// goes away once setAnimationFinished(true) says the animation is over.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;

public class SplashScreen {
  private static @Nullable Dialog sSplashDialog;
  private static boolean sAnimationFinished;

  /** The React context is null while React is not up yet; the splash does not need it. */
  public static void showSplash(@Nullable ReactContext reactContext, Activity activity, int themeResId,
      int lottieViewId) {
    Dialog dialog = new Dialog(activity, themeResId);
    View animationView = new View(activity);
    animationView.setId(lottieViewId);
    dialog.setContentView(animationView);
    dialog.setCancelable(false);
    dialog.show();
    sSplashDialog = dialog;
    sAnimationFinished = false;
  }

  public static void setAnimationFinished(boolean finished) {
    sAnimationFinished = finished;
    if (sAnimationFinished && sSplashDialog != null) {
      sSplashDialog.dismiss();
      sSplashDialog = null;
    }
  }
}
