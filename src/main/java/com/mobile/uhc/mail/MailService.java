/*
 * Bridge module that sends mail through the system chooser. send reads the body, subject and
 * attachments from the JavaScript map, writes the attachments to the cache, builds the intent,
 * schedules a delayed cleanup job and opens the chooser on the current activity. The promise
 * resolves once the chooser is launched, not once the mail is sent, and any exception along the
 * way rejects it.
 */
package com.mobile.uhc.mail;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.mobile.uhc.common.ReadableMapWrapper;
import com.mobile.uhc.common.RemoveIdCardWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class MailService extends ReactContextBaseJavaModule {

  public MailService(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "MailService";
  }

  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();

    // JavaScript can read the module name as a constant.
    constants.put("name", getName());

    return constants;
  }

  @ReactMethod
  public void canSendMail(final Promise promise) {
    // Always resolves true; no check is made for an installed mail app.
    promise.resolve(true);
  }

  @ReactMethod
  public void send(final ReadableMap attrs, final Promise promise) {
    try {
      ReadableMapWrapper mapWrapper = new ReadableMapWrapper(attrs);
      // A missing attachments key gives an empty list, so the mail goes out without attachments;
      // an element that is not a map throws and rejects the promise.
      ArrayList<Uri> attachments =
          MailAttachment.transformAttachments(getReactApplicationContext(), ReadableMapWrapper.asMapArray(mapWrapper.getArrayList("attachments")));

      Intent intent = new MailBuilder()
          .setBody(mapWrapper.getString("body"))
          .setSubject(mapWrapper.getString("subject"))
          .setAttachments(attachments)
          .build();

      // The job deletes only cache files whose names contain "idCard"; other attachment files
      // stay.
      scheduleRemoveIdCardWorker();
      // With no current activity this call throws, and the catch below turns that into a
      // rejection.
      getCurrentActivity().startActivityForResult(Intent.createChooser(intent, "Send Mail"), 0);
      promise.resolve(null);
    } catch (Exception e) {
      Log.d(MailService.class.getName(), String.format("Error sending mail: %s", Arrays.toString(e.getStackTrace())));
      promise.reject(e);
    }
  }

  private void scheduleRemoveIdCardWorker() {
    // Runs 15 seconds after scheduling; when retried, WorkManager backs off exponentially starting
    // from 30 seconds.
    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RemoveIdCardWorker.class)
        .setInitialDelay(15, TimeUnit.SECONDS)
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
        .build();

    // The unique name with REPLACE means each send cancels any pending cleanup and starts the
    // 15-second delay again, so at most one cleanup is queued.
    WorkManager.getInstance(getReactApplicationContext().getBaseContext())
        .enqueueUniqueWork("remove-id-cards", ExistingWorkPolicy.REPLACE, workRequest);
  }
}
