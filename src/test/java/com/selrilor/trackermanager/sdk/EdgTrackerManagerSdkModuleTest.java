/*
 * Checks the tracker module's background sync scheduling through WorkManager. setUp initialises
 * WorkManager with single-thread executors for both work and tasks. The test takes the module as
 * its package's first native module, then schedules, reschedules and cancels, checking the work
 * named "BackgroundSync" after each step.
 */
package com.selrilor.trackermanager.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EdgTrackerManagerSdkModuleTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The get calls below block on the futures WorkManager returns until its task executor has
        // answered.
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).setTaskExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build());
    }

    @Test
    public void scheduleWorkEnqueuesPeriodicBackgroundSyncAndCancelWorkCancelsIt() throws Exception {
        EdgTrackerManagerSdkModule module = (EdgTrackerManagerSdkModule) new EdgTrackerManagerSdkPackage()
                .createNativeModules(new ReactApplicationContext(context)).get(0);
        module.scheduleWork(30);
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("BackgroundSync").get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        // WorkManager tags each request with its worker's class name, so this check shows the work
        // runs BackgroundSyncWorker.
        assertEquals(true, infos.get(0).getTags().contains(BackgroundSyncWorker.class.getName()));

        // A second call replaces the first work instead of adding another.
        module.scheduleWork(60);
        infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("BackgroundSync").get();
        // Only ENQUEUED entries are counted, since replaced work may stay listed in another state.
        assertEquals(1, infos.stream().filter(i -> i.getState() == WorkInfo.State.ENQUEUED).count());

        module.cancelWork();
        // Cancellation is checked by the tag "BackgroundSync" rather than the unique name, so the
        // work must carry that tag too.
        infos = WorkManager.getInstance(context).getWorkInfosByTag("BackgroundSync").get();
        assertEquals(0, infos.stream().filter(i -> i.getState() == WorkInfo.State.ENQUEUED).count());
    }
}
