/*
 * Reports the phone's call state to JavaScript. start registers a call-state listener with the
 * TelephonyManager, and each state change is mapped to "Incoming", "Connected" or "Disconnected"
 * and emitted through the device event emitter. The three fields hold the manager and whichever
 * listener type the running Android version uses. stop unregisters the listener and clears the
 * fields, so start and stop can each be called repeatedly.
 */
package com.mobile.uhc.phone

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

class PhoneCallDetectionModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var telephonyManager: TelephonyManager? = null
    private var phoneStateListener: PhoneStateListener? = null
    private var telephonyCallback: TelephonyCallback? = null

    override fun getName(): String {
        return "PhoneCallDetectionModule"
    }

    @ReactMethod
    fun start() {
        // Calling stop first drops any listener left by an earlier start, so a second start never
        // leaves two listeners sending duplicate events.
        stop()
        telephonyManager = reactContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Below Android 12 (API 31) the deprecated PhoneStateListener is used, and from 12 on
        // TelephonyCallback replaces it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            phoneStateListener = object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                    handleCallStateChange(state)
                }
            }.also {
                telephonyManager?.listen(it, PhoneStateListener.LISTEN_CALL_STATE)
            }
        } else {
            telephonyCallback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    handleCallStateChange(state)
                }
            }.also {
                // Callbacks are delivered on the main thread's executor.
                telephonyManager?.registerTelephonyCallback(reactContext.mainExecutor, it)
            }
        }
    }

    private fun handleCallStateChange(state: Int) {
        // Any state other than these three sends nothing.
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> sendEvent("Disconnected")
            TelephonyManager.CALL_STATE_RINGING -> sendEvent("Incoming")
            TelephonyManager.CALL_STATE_OFFHOOK -> sendEvent("Connected")
        }
    }

    @ReactMethod
    fun stop() {
        // The same version check as in start picks which field to release.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            phoneStateListener?.let {
                telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
            }
            phoneStateListener = null
        } else {
            telephonyCallback?.let {
                telephonyManager?.unregisterTelephonyCallback(it)
                telephonyCallback = null
            }
        }
        // The next start fetches the manager again.
        telephonyManager = null
    }

    /**
     * JS listeners subscribe to "phoneCallState" and receive the state name as the payload.
     */
    private fun sendEvent(eventName: String) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("phoneCallState", eventName)
    }
}
