/*
 * Hosts the React Native UI and adds native work around it: window protection, a splash screen,
 * activity transitions and, on the store branch, a custom HTTP client factory plus a root check
 * that shows a blocking dialog and later emits an analytics event to JavaScript. Incoming links
 * are split by scheme: "x-rally" links go to the newest native entry fragment, and all other links
 * go to Branch, whose session starts in onStart (5 seconds late on the very first launch).
 * Lifecycle hooks report to Adobe MobileCore and switch FLAG_SECURE on or off. Configuration
 * changes are re-sent as an app-wide "onConfigurationChanged" broadcast.
 */
package com.mobile.uhc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.adobe.marketing.mobile.MobileCore;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment;
import com.calrovo.galvovan.trackermanager.presentation.TrackerManagerEntryFragment;
import com.scottyab.rootbeer.RootBeer;

import io.branch.rnbranch.RNBranchModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {
  /**
   * These callbacks are null until other code stores them through the public setters and read back
   * through the getters; nothing in this class invokes them.
   */
  Callback connectedDeviceTMCallback;
  Callback connectedSleepDeviceTMCallback;
  Callback syncDeviceTMCallback;
  Callback connectedDeviceDisplayNameTMCallback;
  Callback connectedSleepDeviceDisplayNameTMCallback;
  Callback syncStartTMCallback;
  Callback syncErrorTMCallback;
  Callback successTMCallback;
  /**
   * Assigned only inside the UI-thread runnable of showJailbrokenDialog.
   */
  private Dialog jailbrokenDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // FLAG_SECURE goes on before super.onCreate, so the window is protected before any React
    // content is drawn.
    setFlagSecure();
    setupSplashScreen();
    // requestFeature has to run before the window gets content, which is why this comes before
    // super.onCreate.
    setupActivityTransitions();
    // Passing null instead of savedInstanceState makes the activity rebuild its fragments and
    // views from scratch rather than restoring saved ones.
    super.onCreate(null);
    handleAppStoreBuild();
    // Runs after super.onCreate so the support fragment manager exists when the lifecycle callback
    // is registered.
    handleLaunchLink();
  }

  /**
   * An x-rally link that started the app leaves the activity's intent, as onNewIntent's do, so the
   * nav graphs don't handle it; the first entry fragment gets it once its view is created.
   */
  private void handleLaunchLink() {
    // A copy is taken because the data is cleared at the next step, and the callback still needs
    // the link's URI.
    Intent link = new Intent(getIntent());
    if (!isRallyLink(link)) {
      return;
    }
    getIntent().setData(null);
    // The false flag means only fragments directly under the activity's manager are observed; a
    // nested child fragment's view creation won't deliver the link.
    getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        if (f instanceof TrackerManagerEntryFragment || f instanceof RallyRewardsEntryFragment) {
          // Unregistering before delivery means the launch link reaches only the first matching
          // entry fragment, and only once.
          fm.unregisterFragmentLifecycleCallbacks(this);
          handleDeepLink(link);
        }
      }
    }, false);
  }

  private void setupSplashScreen() {
    SplashScreen.showSplash(getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),
            MainActivity.this, R.style.SplashTheme, R.id.lottie);
    SplashScreen.setAnimationFinished(true);
  }

  private void setupActivityTransitions() {
    // Enable activity transitions for this window
    getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

    // Start without the default launch animation
    getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

  private void scheduleDeviceJailbrokenEventTracking() {
    // Track the event after a delay, once a React context is available
    new Handler().postDelayed(() -> {
      ReactContext context = getReactInstanceManager().getCurrentReactContext();
      if (context != null) {
        trackDeviceJailbrokenEvent(context);
      }
    }, 3500);
  }

  private void handleAppStoreBuild() {
    if (TextUtils.equals("appStore", "appStore")) {
      // Installed during onCreate so that HTTP clients React Native's networking creates
      // afterwards come from this factory.
      OkHttpClientProvider.setOkHttpClientFactory(new CustomClientFactory());
      // The dialog appears right away, but the analytics event waits because it has to go through
      // a React context.
      if (isRooted()) {
        showJailbrokenDialog();
        scheduleDeviceJailbrokenEventTracking();
      }
    }
  }

  private void setFlagSecure() {
    if (TextUtils.equals("appStore", "appStore")) {
      setFlags();
    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
      // On API 33 and above, this keeps the app's thumbnail out of Recents without setting
      // FLAG_SECURE on the window.
      setRecentsScreenshotEnabled(false);
    }
  }


  @Override
  protected void onStart() {
    super.onStart();

    // A private preferences file holds one flag that records whether the app has ever started.
    final SharedPreferences prefs = this.getSharedPreferences("uhc_mobile_branch_startup_prefs", Context.MODE_PRIVATE);

    // This is false on the first run after install or after app data is cleared.
    final boolean isLaunched = prefs.getBoolean("ANDROID_IS_LAUNCHED", false);
    if (!isLaunched) {
      // On first launch, delay the Branch session initialization
      final int timeBeforeCheckingForFirstLaunch = 5000;

      final Activity activity = this;
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          // getIntent() is read when the runnable fires, not when it is posted, so a link set
          // through onNewIntent during the 5-second wait is the one passed to Branch.
          RNBranchModule.initSession(activity.getIntent().getData(), activity);
        }
      }, timeBeforeCheckingForFirstLaunch);

      // commit() writes synchronously and before the delayed init has run. For example, if the app
      // is restarted 2 seconds into the first launch, the second start takes the immediate path.
      prefs.edit().putBoolean("ANDROID_IS_LAUNCHED", true).commit();
    } else {
      RNBranchModule.initSession(getIntent().getData(), this);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent for Branch's links, so later getIntent() calls, such as the Branch
    // init in onStart, see the new link; x-rally links go to the entry fragments only, so the nav
    // graphs created later don't handle them again.
    if (!isRallyLink(intent)) {
      setIntent(intent);
    }
    // Both kinds of link are handled here, whether or not the stored intent was replaced.
    handleDeepLink(intent);
  }

  /** A link whose scheme contains "x-rally": the native entry fragments' own. */
  private static boolean isRallyLink(Intent intent) {
    return intent.getData() != null && intent.getData().getScheme().contains("x-rally");
  }

  /**
   * An intent with no data is ignored.
   */
  private void handleDeepLink(Intent intent) {
    if (intent.getData() != null) {
      if (isRallyLink(intent)) {
        // 1. Get react native context
        ReactContext context  = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // 2. Get current activity
        FragmentActivity activity = (context != null && context.getCurrentActivity() != null)
          ? (FragmentActivity) context.getCurrentActivity() : this;
        // Get TM Entry Fragments and Rewards Entry Fragments
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments()
          .stream()
          .filter(fragment -> (fragment instanceof TrackerManagerEntryFragment) || (fragment instanceof RallyRewardsEntryFragment))
          .collect(Collectors.toList());

        // Pass the deep link to the most recent entry fragment
        if (fragments.size() >= 1) {
          // The last item in getFragments() is taken as the most recent. For example, the list
          // [TrackerManager, RallyRewards] sends the link to the RallyRewards fragment. When the
          // list is empty, the link is not delivered anywhere.
          if (fragments.get(fragments.size() - 1) instanceof TrackerManagerEntryFragment) {
            TrackerManagerEntryFragment entryFragment = (TrackerManagerEntryFragment) fragments.get(fragments.size() - 1);
            entryFragment.handleDeepLink(intent);
          } else {
            // This cast holds because the filter keeps only the two entry-fragment types.
            RallyRewardsEntryFragment entryFragment = (RallyRewardsEntryFragment) fragments.get(fragments.size() - 1);
            entryFragment.handleDeepLink(intent);
          }
        }
      } else {
        // Let Branch handle all other deep links
        RNBranchModule.onNewIntent(intent);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Let the activity result registry handle the result first
    if (!getActivityResultRegistry().dispatchResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // This must match the name the JavaScript bundle registers its root component under.
    return "arcade";
  }

  /**
   * Returns the instance of the {@link ReactActivityDelegate}. There the RootView is created and
   * you can specify the renderer you wish to use - the new renderer (Fabric) or the old renderer
   * (Paper).
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new DefaultReactActivityDelegate(
        this,
        getMainComponentName(),
        // If you opted-in for the New Architecture, we enable the Fabric Renderer.
        DefaultNewArchitectureEntryPoint.getFabricEnabled(), // fabricEnabled
        // If you opted-in for the New Architecture, we enable Concurrent React.
        DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled() // concurrentRootEnabled
        );
  }

  @Override
  public void onResume() {
    super.onResume();
    // MobileCore gets the Application on every resume, right before the lifecycle start call that
    // uses it.
    MobileCore.setApplication(this.getApplication());
    Map<String, String> adobeData = new HashMap<>();
    // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so "greater
    // than -1" means fine location is granted.
    boolean locationAccess = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) > -1;
    adobeData.put("pd.location.setting", locationAccess ? "location enabled" : "location not enabled");
    adobeData.put("pd.content.appname", "UHG Rally App");
    // Paired with lifecyclePause in onPause, so each resume-to-pause span counts as one lifecycle
    // session.
    MobileCore.lifecycleStart(adobeData);
    if (!TextUtils.equals("appStore", "appStore")) {
      clearFlags();
    }

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // On the branch where this applies, the window is secure while it has no focus (for example,
    // in Recents or under a system dialog) and unprotected while focused.
    if (!TextUtils.equals("appStore", "appStore")) {
      if (hasFocus) {
        clearFlags();
      } else {
        setFlags();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    MobileCore.lifecyclePause();
    if (!TextUtils.equals("appStore", "appStore")) {
      setFlags();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Called when JavaScript leaves the back press unhandled. It sends the task to the background
    // instead of finishing, so the activity and its React instance stay alive.
    moveTaskToBack(true);
  }

  public void setFlags() {
    // Passing FLAG_SECURE as both value and mask changes only that bit and leaves other window
    // flags alone.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
  }

  public void clearFlags() {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }

  public void setSuccessTMCallback(Callback callback) {
    this.successTMCallback = callback;
  }


  public Callback getSuccessTMCallback() {
    return successTMCallback;
  }

  public Callback getConnectedDeviceTMCallback() {
    return connectedDeviceTMCallback;
  }

  public void setConnectedDeviceTMCallback(Callback connectedDeviceTMCallback) {
    this.connectedDeviceTMCallback = connectedDeviceTMCallback;
  }

  public Callback getConnectedSleepDeviceTMCallback() {
    return connectedSleepDeviceTMCallback;
  }

  public void setConnectedSleepDeviceTMCallback(Callback connectedSleepDeviceTMCallback) {
    this.connectedSleepDeviceTMCallback = connectedSleepDeviceTMCallback;
  }

  public Callback getSyncStartTMCallback() {
    return syncStartTMCallback;
  }

  public void setSyncStartTMCallback(Callback syncStartTMCallback) { this.syncStartTMCallback = syncStartTMCallback; }

  public Callback getSyncDeviceTMCallback() {
    return syncDeviceTMCallback;
  }

  public void setSyncDeviceTMCallback(Callback syncDeviceTMCallback) {
    this.syncDeviceTMCallback = syncDeviceTMCallback;
  }

  public Callback getSyncErrorTMCallback() {
    return syncErrorTMCallback;
  }

  public void setSyncErrorTMCallback(Callback syncErrorTMCallback) {
    this.syncErrorTMCallback = syncErrorTMCallback;
  }

  public Callback getConnectedDeviceDisplayNameTMCallback() {
    return connectedDeviceDisplayNameTMCallback;
  }

  public void setConnectedDeviceDisplayNameTMCallback(Callback connectedDeviceDisplayNameTMCallback) { this.connectedDeviceDisplayNameTMCallback = connectedDeviceDisplayNameTMCallback; }

  public Callback getConnectedSleepDeviceDisplayNameTMCallback() {
    return connectedSleepDeviceDisplayNameTMCallback;
  }

  public void setConnectedSleepDeviceDisplayNameTMCallback(Callback connectedSleepDeviceDisplayNameTMCallback) { this.connectedSleepDeviceDisplayNameTMCallback = connectedSleepDeviceDisplayNameTMCallback; }

  private boolean isRooted() {
    RootBeer rootBeer = new RootBeer(getApplicationContext());
    // A positive result from any one of the seven checks reports the device as rooted.
    if (rootBeer.checkForBinary("su") || rootBeer.checkForDangerousProps() || rootBeer.checkForRWPaths() || rootBeer.detectTestKeys() || rootBeer.checkSuExists() || rootBeer.checkForRootNative() || rootBeer.checkForMagiskBinary())  {
      return true;
    } else {
      return false;
    }
  }

  private void showJailbrokenDialog() {
    // When called from onCreate this is already the UI thread, so runOnUiThread runs the block
    // immediately.
    runOnUiThread(() -> {
      if (!isFinishing()) {
        jailbrokenDialog = new Dialog(this);
        jailbrokenDialog.setContentView(R.layout.jailbroken);
        // The dialog can't be dismissed by back or by an outside touch, so it stays up for the
        // rest of the activity's life.
        jailbrokenDialog.setCancelable(false);
        jailbrokenDialog.setCanceledOnTouchOutside(false);
        if (!jailbrokenDialog.isShowing()) {
          jailbrokenDialog.show();
        }
      }
    });
  }

  private void trackDeviceJailbrokenEvent(ReactContext context) {
    // The event is shaped as {"adobeEvent": {...}}. The SDK version is added as a number, for
    // example 34, not a string.
    JsonObject data = new JsonObject();
    JsonObject dataStub = new JsonObject();
    int sdkVersion = Build.VERSION.SDK_INT;
    // Populate event data
    data.addProperty("actionName", "trackState");
    data.addProperty("eventType", "trackState");
    data.addProperty("ADOBE_ACTION_EVENT", "error");
    data.addProperty("ADOBE_CONTENT_APP_NAME", "UHG Rally App");
    data.addProperty("ADOBE_USER_LOGIN_STATUS", "not logged in");
    data.addProperty("ADOBE_CONTENT_SITE_SECTION_L1", "siteSection1");
    data.addProperty("ADOBE_ACTION_ERROR_CODE", "unsupported_device");
    data.addProperty("ADOBE_ACTION_ERROR_TYPE", "device rooted");
    data.addProperty("ADOBE_CONTENT_ERROR_MESSAGE", "This app is only supported on unmodified versions of Android.");
    data.addProperty("ADOBE_CONTENT_PAGENAME", "uhc:rallyapp:public:landing");
    data.addProperty("ADOBE_CONTENT_SDK_VERSION", sdkVersion);
    // Populate key adobeEvent
    dataStub.add("adobeEvent", data);
    // Serialize whole event stub
    Gson gson = new Gson();
    // The event goes out as a JSON string rather than a map, so the JavaScript listener has to
    // parse it.
    String eventString = gson.toJson(dataStub);
    // Emit event to RN Analytics module
    context
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit("AnalyticsEvent", eventString);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Configuration is Parcelable, so it can ride as an extra. Any receiver registered for this
    // action string receives the new configuration.
    Intent intent = new Intent("onConfigurationChanged");
    intent.putExtra("newConfig", newConfig);
    this.sendBroadcast(intent);
  }

}
