/*
 * React Native module that runs java.util.Timer countdowns for JS: a repeating token-refresh tick
 * that emits TimerDoneEvent, one-shot idle warning and idle logout callbacks, and a session timer
 * that opens a timeout warning screen. Each start method cancels the previous Timer and creates a
 * new one, because a cancelled Timer cannot schedule again. Tasks run on each Timer's own
 * background thread. resetSession must run before resetSessionTimer, because it stores the delays
 * and registers the receiver that turns the warning screen's button broadcasts back into JS
 * events.
 */
package com.mobile.uhc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Timer;
import java.util.TimerTask;

public class LowaTimerService extends ReactContextBaseJavaModule {
  private Timer refreshTaskTimer;
	private Timer idleLogoutTimer;
	private Timer idleWarningTimer;
  private LowaEventEmitter eventEmitter;
	private static final String TIMER_DONE = "TimerDoneEvent";
	private int alertTime;
	private int idleTime;
	/**
	 * Marked volatile because Timer threads and calling threads both read and write it; while it
	 * is true, startSessionTimer schedules nothing.
	 */
	private volatile boolean isSessionModalVisible = false;
	private boolean receiverRegistered = false;
	
  public LowaTimerService(ReactApplicationContext reactContext, LowaEventEmitter eventEmitter) {
    super(reactContext);
    this.eventEmitter = eventEmitter;
  }

  @Override
  public String getName() {
    return "LowaTimerService";
  }

  @ReactMethod
  public void startTokenRefreshTimer(int delay) {
    cancelTokenRefreshTimer();
    LowaTimerService self = this;
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        self.eventEmitter.sendEvent(TIMER_DONE, "{}");
      }
    };

    refreshTaskTimer = new Timer();
    // Waits delay ms, then fires every delay ms, so 60000 emits at 1, 2 and 3 minutes and onward;
    // Timer rejects a period of 0 or less with IllegalArgumentException.
    refreshTaskTimer.scheduleAtFixedRate(task, delay, delay);
  }

  @ReactMethod
  public void cancelTokenRefreshTimer() {
    if (refreshTaskTimer != null) {
      refreshTaskTimer.cancel();
    }
  }
  @ReactMethod
  public void startIdleLogoutTimer(int delay, Callback callback) {
    cancelIdleLogoutTimer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        callback.invoke();
      }
    };

    // A fresh Timer is needed because the old one may be cancelled; a React Native Callback may be
    // invoked only once, which fits this single-shot schedule.
    idleLogoutTimer = new Timer();
    idleLogoutTimer.schedule(task, delay);
  }

  @ReactMethod
  public void cancelIdleLogoutTimer() {
    if (idleLogoutTimer != null) {
      idleLogoutTimer.cancel();
    }
  }

  @ReactMethod
  public void startIdleWarningTimer(int delay, Callback callback) {
    cancelIdleWarningTimer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        callback.invoke();
      }
    };

    idleWarningTimer = new Timer();
    idleWarningTimer.schedule(task, delay);
  }

  @ReactMethod
  public void cancelIdleWarningTimer() {
    if (idleWarningTimer != null) {
      idleWarningTimer.cancel();
    }
  }

	/**
	 * Shares idleLogoutTimer with startIdleLogoutTimer, so starting either one cancels the other's
	 * pending task. A delay of zero for either argument, or a visible modal, makes the call do
	 * nothing.
	 */
	@ReactMethod
	public void startSessionTimer(int delay, int logoutDelay) {
		if(!isSessionModalVisible && delay != 0 && logoutDelay != 0) {
			LowaTimerService self = this;
			cancelIdleLogoutTimer();
			idleLogoutTimer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// Marks the modal visible first so that session timer starts made while it
					// shows are ignored; with no current activity the flag is cleared and nothing
					// opens.
					self.updateSessionModalVisibility(true);
					android.app.Activity activity = self.getCurrentActivity();
					if (activity == null) {
						self.updateSessionModalVisibility(false);
						return;
					}
					Intent intent = new Intent(activity, SessionTimeoutWarningModalActivity.class);
					// The screen receives the trigger time in epoch milliseconds and the logout
					// delay widened to long.
					intent.putExtra("TRIGGER_TIMESTAMP",  System.currentTimeMillis());
					intent.putExtra("TRIGGER_LOGOUT_TIMESTAMP", (long) logoutDelay);
					activity.startActivity(intent);
				}
			};
			idleLogoutTimer.schedule(task, delay);
		}
	}

	/**
	 * Until resetSession stores values, both fields are 0, so this call schedules nothing.
	 */
	public void resetSessionTimer() {
		startSessionTimer(this.alertTime, this.idleTime);
	}

	@ReactMethod 
	public void resetSession(int alertTime, int idleTime) {
		this.updateSessionModalVisibility(false);
		this.registerReceiver();
		this.alertTime = alertTime;
		this.idleTime = idleTime;
	}
	
	/**
	 * The flag stops repeated resetSession calls from registering the receiver twice;
	 * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
	 */
	private void registerReceiver() {
		if (receiverRegistered) {
			return;
		}
		IntentFilter backgroundTimeoutIntent = new IntentFilter();
		backgroundTimeoutIntent.addAction(STAY_SIGNED_IN_PRESSED_EVENT);
		backgroundTimeoutIntent.addAction(LOGOUT_PRESSED_EVENT);
		ContextCompat.registerReceiver(this.getReactApplicationContext(), timeoutWarningEventReceiver, backgroundTimeoutIntent, ContextCompat.RECEIVER_NOT_EXPORTED);
		receiverRegistered = true;
	}
	
	private static String STAY_SIGNED_IN_PRESSED_EVENT = "onStaySignedInPressed";
	private static String LOGOUT_PRESSED_EVENT = "onLogoutPressed";
	private void updateSessionModalVisibility(boolean visible) {
		this.isSessionModalVisible = visible;
	}
	
	/**
	 * Stay signed in emits TimerDoneEvent and clears the modal flag; logout emits TimerLogoutEvent
	 * and leaves the flag set until resetSession clears it.
	 */
	private BroadcastReceiver timeoutWarningEventReceiver = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
			if(STAY_SIGNED_IN_PRESSED_EVENT.equals(intent.getAction())) {
				eventEmitter.sendEvent(TIMER_DONE, "{}");
				updateSessionModalVisibility(false);
			} 
			else if(LOGOUT_PRESSED_EVENT.equals(intent.getAction())) {
				eventEmitter.sendEvent("TimerLogoutEvent", "{}");
			}
		}
	};
}
