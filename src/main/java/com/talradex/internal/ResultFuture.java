/*
 * Implements a one-shot Future whose value comes from complete(). A latch with a count of 1 blocks
 * get callers until complete counts it down, and then they read result under the object lock.
 * Cancellation is not supported: cancel and isCancelled both return false.
 */
package com.talradex.internal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResultFuture<V> implements Future<V> {
    private static int stateA;
    private static int stateB = 1;
    /**
     * countDown past zero has no effect, so once released the latch stays open. A later complete
     * only replaces result.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile boolean done = false;
    private volatile V result;

    @Override
    public final boolean cancel(boolean z) {
        int i = stateA;
        stateB = (i + 75) % 128;
        stateB = (i + 93) % 128;
        return false;
    }

    @Override
    public final boolean isCancelled() {
        stateB = (stateA + 3) % 128;
        stateA = (stateB + 51) % 128;
        return false;
    }

    @Override
    public final synchronized boolean isDone() {
        stateB = (stateA + 53) % 128;
        boolean z = this.done;
        stateA = (stateB + 107) % 128;
        return z;
    }

    @Override
    public final V get() throws InterruptedException {
        this.latch.await();
        V v;
        synchronized (this) {
            v = this.result;
        }
        return v;
    }

    @Override
    public final V get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        // Returns result if the latch opens within the timeout. Otherwise it throws
        // TimeoutException, with no value read.
        if (this.latch.await(j, timeUnit)) {
            V v;
            synchronized (this) {
                v = this.result;
            }
            return v;
        }
        throw new TimeoutException();
    }

    public final synchronized void complete(V v) {
        stateB = (stateA + 21) % 128;
        if ((stateA + 21) % 2 == 0) {
            this.result = v;
            this.done = false;
        } else {
            this.result = v;
            this.done = true;
        }
        // Releases every thread blocked in get or timed get. It runs after result is set, so
        // waiters see the new value.
        this.latch.countDown();
        stateB = (stateA + 53) % 128;
        if ((stateA + 53) % 2 != 0) {
            return;
        }
        int i = 95 / 0;
    }
}
