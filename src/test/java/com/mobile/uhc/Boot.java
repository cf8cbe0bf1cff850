package com.mobile.uhc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.sessions.SessionLifecycleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Boots the program as the launcher does: MainApplication (the manifest's application) and
 * MainActivity from the launcher intent, with what a device and google-services give them.
 */
public final class Boot {
  private Boot() {
  }

  public static ActivityController<MainActivity> mainActivity() {
    return mainActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
  }

  /** MainActivity started with [intent]: the launcher's, or a link as the system passes it on. */
  public static ActivityController<MainActivity> mainActivity(Intent intent) {
    Application app = RuntimeEnvironment.getApplication();
    // WorkManager and FirebaseApp are process-wide singletons: each test's application gets its own.
    androidx.work.impl.WorkManagerImpl.setDelegate(null);
    WorkManager.initialize(app, new Configuration.Builder().build());
    // What google-services gives Firebase on a device: its options (the rewards library's analytics
    // and crash reports ask Firebase for instances).
    // Android binds a library's declared service for its client; under Robolectric the test hands
    // the binder in: Firebase's sessions client binds the sessions service.
    ComponentName sessions = new ComponentName(app, SessionLifecycleService.class);
    Shadows.shadowOf(app).setComponentNameAndServiceForBindService(sessions,
        Robolectric.buildService(SessionLifecycleService.class).create().get().onBind(new Intent().setComponent(sessions)));
    FirebaseApp.clearInstancesForTest();
    FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
        .setApplicationId("1:000000000000:android:0000000000000000").setApiKey("standin").setProjectId("standin").build());
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }
}
