/*
 * Drives the mail module the way JS calls it, through the module and activity from the shell test
 * base, and checks three things: the promise it settles, the chooser it starts and the attachment
 * it writes to the external cache. Each test passes a fresh JsPromise to the module method. The
 * send test then reads the inner mail intent and its stream URIs. Once the unique work shows as
 * enqueued, it runs the removal worker by hand. The state helper looks that work up by its unique
 * name.
 */
package com.mobile.uhc.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.mobile.uhc.ShellTest;
import com.mobile.uhc.common.RemoveIdCardWorker;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MailServiceTest extends ShellTest {
  /**
   * Builds the map send expects: a subject, a body and one attachment whose data is "card" in
   * Base64. NO_WRAP keeps the encoded text on one line, and the filename is passed through so a
   * test can try a path that climbs out of the cache.
   */
  private static JavaOnlyMap mail(String filename) {
    String data = Base64.encodeToString("card".getBytes(), Base64.NO_WRAP);
    return JavaOnlyMap.of("subject", "My ID card", "body", "Attached",
        "attachments", JavaOnlyArray.of(JavaOnlyMap.of("filename", filename, "data", data)));
  }

  @Test
  public void canSendMailResolvesTrue() {
    JsPromise promise = new JsPromise();
    module(MailService.class).canSendMail(promise);
    assertEquals(true, promise.value);
  }

  @Test
  public void sendOpensTheChooserWithTheAttachmentAndTheWorkerRemovesIt() throws Exception {
    JsPromise promise = new JsPromise();
    module(MailService.class).send(mail("idCard.png"), promise);
    assertTrue(promise.settled);
    assertNull(promise.error);

    // The module starts a chooser for a result, and the mail intent it wraps sits under
    // EXTRA_INTENT, so the subject and streams are read from that inner intent.
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("My ID card", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    // The attachment is shared as a content URI named after the file, while the file itself lies
    // in the external cache directory checked next.
    assertEquals("content://com.mobile.uhc.provider/attachments/idCard.png", streams.get(0).toString());
    File card = new File(activity.getExternalCacheDir(), "idCard.png");
    assertTrue(card.exists());

    // The removal is queued for 15 seconds later; no job scheduler runs here, so it runs now.
    WorkManager workManager = WorkManager.getInstance(activity);
    // Polls up to 100 times at 20 ms, about two seconds, because the unique work may not be listed
    // yet when send returns.
    for (int i = 0; i < 100 && state(workManager) != WorkInfo.State.ENQUEUED; i++) {
      Thread.sleep(20);
    }
    assertEquals(WorkInfo.State.ENQUEUED, state(workManager));
    // Runnable::run is a direct executor, so doWork can be called on this thread without waiting
    // for the queued run.
    WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
        new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    assertEquals(ListenableWorker.Result.success(), new RemoveIdCardWorker(activity, params).doWork());
    assertFalse(card.exists());
  }

  @Test
  public void mailWithNoRecipientOrTextStillOpensTheChooser() {
    JsPromise promise = new JsPromise();
    module(MailService.class).send(new JavaOnlyMap(), promise);
    assertNull(promise.error);
    Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
    // An empty map still yields a chooser, and the missing subject arrives as an empty string
    // rather than null.
    assertEquals("", mail.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  @Test
  public void attachmentNamedOutsideTheCacheRejects() {
    JsPromise promise = new JsPromise();
    // The "../" prefix would point outside the cache directory, and the promise is rejected with a
    // RuntimeException.
    module(MailService.class).send(mail("../idCard.png"), promise);
    assertTrue(promise.error instanceof RuntimeException);
  }

  private static WorkInfo.State state(WorkManager workManager) throws Exception {
    // Returns null while nothing is listed under "remove-id-cards", which keeps the polling loop
    // above going.
    List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("remove-id-cards").get();
    return infos.isEmpty() ? null : infos.get(0).getState();
  }
}
