/*
 * Runs a task on a single-thread executor and waits for its result with a timeout, retrying when
 * the wait times out. Each timed-out attempt logs, cancels the task if it is still running,
 * replaces the executor and doubles the wait before trying again. An interrupted wait or any other
 * failure logs and ends the call at once with null. Once every attempt has timed out, the call
 * also returns null.
 */
package com.talradex.internal;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimedTaskRunner<TaskResult> {

    private static int flipCounter;
    private static int rotation = 1;

    private static long keyMask = -78859956821537085L;

    /**
     * Wait for the first attempt, in seconds; later attempts double a local copy, so this field
     * never changes.
     */
    private int timeoutSeconds;

    private int maxAttempts;

    /**
     * Replaced after each timed-out attempt, so the next attempt gets a new thread instead of
     * queueing behind a task that is still running.
     */
    private ExecutorService executor;

    public TimedTaskRunner() {
        this((byte) 0);
    }

    private TimedTaskRunner(byte b) {
        this.timeoutSeconds = 2;
        this.maxAttempts = 2;
        this.executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Synchronized, so concurrent calls run one at a time and never swap the executor while
     * another call is using it.
     */
    public final synchronized TaskResult execute(NamedTask<TaskResult> task) {
        int counter = rotation + 69;
        flipCounter = counter % 128;
        int retryCount = this.maxAttempts;
        int timeout = this.timeoutSeconds;
        Future<?> future = null;
        while (retryCount > 0) {
            int clock = flipCounter + 75;
            rotation = clock % 128;
            boolean flipClock = clock % 2 != 0;
            boolean interrupted = false;
            try {
                try {
                    if (flipClock) {
                        future = executor.submit(task);
                        return (TaskResult) future.get(timeout, TimeUnit.SECONDS);
                    }
                    future = executor.submit(task);
                    future.get(timeout, TimeUnit.SECONDS);
                    throw new NullPointerException();
                } catch (TimeoutException timeoutException) {
                    // the timeout is handled after the outer try
                } catch (InterruptedException interruptedException) {
                    // Only sets a flag, so the logging and interrupt handling run below, outside
                    // the try blocks.
                    interrupted = true;
                }
            } catch (Throwable throwable) {
                // Other failures, such as an ExecutionException wrapping the task's own exception,
                // are logged with the task name and the error text, and are not retried.
                checkCertificates.AGRequest(APIGuard$Callback.AGRequest.getBody, transformRequest.getUrl.BuildConfig, new StringBuilder().append(task.getMethod()).append(transformText("", Color.argb(0, 0, 0, 0) + 52361).intern()).append(throwable.toString()).toString());
                return null;
            }
            if (interrupted) {
                checkCertificates.AGRequest(APIGuard$Callback.AGRequest.getBody, transformRequest.getUrl.APIGuard$Callback, task.getMethod());
                // Catching InterruptedException clears the thread's interrupt status, so it is set
                // again for the callers further up.
                Thread.currentThread().interrupt();
                return null;
            }
            APIGuard$Callback.AGRequest level = APIGuard$Callback.AGRequest.getBody;
            checkCertificates.AGRequest(level, transformRequest.getUrl.pushMinPayload, task.getMethod());
            if (future != null && !future.isDone()) {
                // Passing true interrupts the worker thread, so a task that responds to
                // interruption can stop early.
                future.cancel(true);
                checkCertificates.getMethod(APIGuard$Callback.AGRequest.getMethod, transformText("", 43987 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
            }
            // replace the executor and double the timeout before the next attempt
            retryCount--;
            executor.shutdownNow();
            executor = Executors.newFixedThreadPool(1);
            // With the defaults the waits are 2 seconds and then 4, so the call can block for
            // about 6 seconds before it returns null.
            timeout <<= 1;
            int tClock = 1;
            if (retryCount <= 0) {
                tClock = 0;
            }
            if (tClock != 0) {
                int logClock = flipCounter + 17;
                rotation = logClock % 128;
                boolean logOverride = logClock % 2 == 0;
                checkCertificates.AGRequest(level, transformRequest.getUrl.NotReadyException, task.getMethod());
                if (logOverride) {
                    throw new ArithmeticException("/ by zero");
                }
            }
            int mulClock = flipCounter + 75;
            rotation = mulClock % 128;
        }
        // Also reached at once, without submitting anything, when maxAttempts is zero or negative.
        return null;
    }

    private static String transformText(String s, int n) {
        char[] source = s != null ? s.toCharArray() : null;
        // The loop index and multiplier are static fields shared through another class, so the
        // lock keeps concurrent calls from overwriting each other's values.
        synchronized (setNextFocusForwardId.AGRequest) {
            setNextFocusForwardId.getBody = n;
            char[] b = new char[source.length];
            setNextFocusForwardId.getMethod = 0;
            while (setNextFocusForwardId.getMethod < source.length) {
                final int n2 = setNextFocusForwardId.getMethod;
                b[n2] = (char) (source[n2] ^ setNextFocusForwardId.getBody * n2 ^ TimedTaskRunner.keyMask);
                ++setNextFocusForwardId.getMethod;
            }
            return new String(b);
        }
    }

}
