/*
 * React Native native module that emits "TimerDoneEvent" to JavaScript at a fixed rate until
 * cancelled. StartTimer first stops any running timer, then starts a new java.util.Timer whose
 * background thread calls sendEvent on each tick. Only one timer is held at a time, in
 * intervalTimer.
 */
package com.mobile.uhc;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Timer;
import java.util.TimerTask;

public class GardafenTimerService extends ReactContextBaseJavaModule {
    private static final String TIMER_DONE = "TimerDoneEvent";

    private ReactApplicationContext reactContext;
    private Timer intervalTimer;

   public GardafenTimerService (ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
   }
    
   /**
    * Runs on the Timer thread, not the JavaScript thread, and the event carries no payload.
    */
   private void sendEvent() {
   this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(TIMER_DONE, null);
   }

    @ReactMethod 
    public void StartTimer(int interval) {
        TimerTask repeater = new TimerTask() {
            @Override
            public void run() {
                sendEvent();
            }
        };

        // Keep the timer so that CancelTimer can stop it
        CancelTimer();
        intervalTimer = new Timer();
        // The first event comes after interval ms, then every interval ms. For 1000 it fires at
        // 1s, 2s, 3s. A zero or negative interval makes scheduleAtFixedRate throw
        // IllegalArgumentException.
        intervalTimer.scheduleAtFixedRate(repeater, interval, interval);       
    }

    @ReactMethod
    public void CancelTimer() {        
        // The cancelled timer stays in the field, and calling cancel on it again does nothing.
        if (intervalTimer != null) {
            intervalTimer.cancel();            
        }
    }


    @Override
    public String getName() {
        // Return the name of this native module.
        return "GardafenTimerService";
    }
}
