// Stand-in for react-native-branch's RNBranchModule (npm only): the static entry points the host
// activity and application call, handed to the Branch Android SDK (io.branch.referral.Branch). The
// session result is written to the Android log; there is no JS side to send it to.
package io.branch.rnbranch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import io.branch.referral.Branch;

import java.lang.ref.WeakReference;

public class RNBranchModule {
  private static final String TAG = "RNBranchModule";

  private static @Nullable WeakReference<Activity> sActivity;

  private static final Branch.BranchReferralInitListener INIT_LISTENER = (referringParams, error) -> {
    if (error != null) {
      Log.w(TAG, "Branch session failed: " + error.getMessage());
    } else {
      Log.d(TAG, "Branch session started: " + referringParams);
    }
  };

  /** Starts the Branch session for the activity, with the link it was opened with, if any. */
  public static void initSession(@Nullable Uri uri, Activity activity) {
    sActivity = new WeakReference<>(activity);
    Branch.sessionBuilder(activity).withCallback(INIT_LISTENER).withData(uri).init();
  }

  /**
   * Starts a new Branch session for the link the activity was brought back with. Before any
   * initSession there is no session to renew; the next initSession reads the activity's intent.
   */
  public static void onNewIntent(Intent intent) {
    Activity activity = sActivity == null ? null : sActivity.get();
    if (activity == null) {
      return;
    }
    // Branch only starts a second session for an intent that asks for it.
    intent.putExtra("branch_force_new_session", true);
    Branch.sessionBuilder(activity).withCallback(INIT_LISTENER).withData(intent.getData()).reInit();
  }

  /** Adds the key and value to Branch's requests; without a Branch instance there is none to add to. */
  public static void setRequestMetadata(String key, String value) {
    Branch branch = Branch.getInstance();
    if (branch != null) {
      branch.setRequestMetadata(key, value);
    }
  }
}
