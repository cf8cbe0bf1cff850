// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a timer that ticks every interval (at least 1 ms apart) until its time runs out, then stops; a
// 0 ms timer runs out on its first tick; stop() ends it early,
// cancel() ends it without the stop event.
package com.sendbird.android;

import java.util.Timer;
import java.util.TimerTask;

final class CountDownTimer {
    interface CountDownTimerEventHandler {
        void onStart();

        void onTick(int elapsedMs, int timeoutMs);

        void onTimeout();

        void onStop();

        void onCancel();
    }

    private final int mTimeoutMs;
    private final int mIntervalMs;
    private final boolean mRepeat;
    private CountDownTimerEventHandler mHandler;
    private Timer mTimer;
    private int mElapsedMs;
    private boolean mRunning;

    CountDownTimer(int timeoutMs, int intervalMs) {
        this(timeoutMs, intervalMs, false);
    }

    CountDownTimer(int timeoutMs, int intervalMs, boolean repeat) {
        mTimeoutMs = timeoutMs;
        mIntervalMs = intervalMs;
        mRepeat = repeat;
    }

    void setEventHandler(CountDownTimerEventHandler handler) {
        mHandler = handler;
    }

    synchronized void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mElapsedMs = 0;
        mTimer = new Timer("sb-timer", true);
        if (mHandler != null) {
            mHandler.onStart();
        }
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, Math.max(1, mIntervalMs), Math.max(1, mIntervalMs));
    }

    private void tick() {
        CountDownTimerEventHandler handler;
        boolean timedOut = false;
        synchronized (this) {
            if (!mRunning) {
                return;
            }
            mElapsedMs += mIntervalMs;
            handler = mHandler;
            if (mElapsedMs >= mTimeoutMs) {
                if (mRepeat) {
                    mElapsedMs = 0;
                } else {
                    timedOut = true;
                }
            }
        }
        if (handler != null) {
            handler.onTick(mElapsedMs, mTimeoutMs);
        }
        if (timedOut) {
            if (handler != null) {
                handler.onTimeout();
            }
            stop();
        }
    }

    void stop() {
        CountDownTimerEventHandler handler;
        synchronized (this) {
            if (!mRunning) {
                return;
            }
            mRunning = false;
            mTimer.cancel();
            handler = mHandler;
        }
        if (handler != null) {
            handler.onStop();
        }
    }

    void cancel() {
        CountDownTimerEventHandler handler;
        synchronized (this) {
            if (!mRunning) {
                return;
            }
            mRunning = false;
            mTimer.cancel();
            handler = mHandler;
        }
        if (handler != null) {
            handler.onCancel();
        }
    }
}
