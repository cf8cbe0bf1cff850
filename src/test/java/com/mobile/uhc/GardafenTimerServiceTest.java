/*
 * Checks that the bridge's interval timer keeps emitting TimerDoneEvent and stops after
 * CancelTimer, by counting emissions with a device-event listener on a plain
 * ReactApplicationContext.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The telehealth bridge's interval timer, as JS starts and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class GardafenTimerServiceTest {

    @Test
    public void startTimerSendsTimerDoneEveryIntervalUntilCancelled() throws Exception {
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        AtomicInteger done = new AtomicInteger();
        CountDownLatch twice = new CountDownLatch(2);
        react.addDeviceEventListener((name, data) -> {
            if ("TimerDoneEvent".equals(name)) {
                done.incrementAndGet();
                twice.countDown();
            }
        });
        GardafenTimerService timer = new GardafenTimerService(react);

        timer.StartTimer(20);
        // Two fires within five seconds show the timer repeats rather than firing once.
        assertTrue(twice.await(5, TimeUnit.SECONDS));
        timer.CancelTimer();
        int afterCancel = done.get();
        // The count taken just after cancelling must not grow during the following 100 ms.
        Thread.sleep(100);

        assertEquals(afterCancel, done.get());
        assertEquals("GardafenTimerService", timer.getName());
    }
}
