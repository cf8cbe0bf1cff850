/*
 * Bridges a React Native screen to a native rewards and device-tracker feature, and manages an
 * idle-session timeout around it. JavaScript calls initRewardsModule first, which stores the
 * session values and feature flags, hands them to initRewardsModuleKt together with callbacks into
 * this class, and starts the idle timers. The tracker methods launch coroutines against the
 * TrackerManagerSDK and report their results through React Native callbacks that JavaScript has
 * already stored on MainActivity with the setTM… methods. Results and navigation requests go back
 * to JavaScript as named events through LowaEventEmitter, while warning-modal button presses come
 * back in as local broadcasts.
 */
package com.mobile.uhc.galvovan

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mobile.uhc.LowaEventEmitter
import com.mobile.uhc.LowaTimerService
import com.mobile.uhc.MainActivity
import com.mobile.uhc.SessionTimeoutWarningModalActivity
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment
import com.calrovo.galvovan.trackermanager.bundle.ConnectedDeviceData
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import com.calrovo.galvovan.trackermanager.bundle.isSuccess
import com.calrovo.galvovan.trackermanager.presentation.TrackerManagerEntryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Registered under NAME; timer and logout state are kept on the instance, so every JavaScript call
 * shares the same session fields.
 */
@ReactModule(name = RewardsNativeModule.NAME)
class RewardsNativeModule
    (ctx: ReactApplicationContext, private val eventEmitter: LowaEventEmitter, private val timerService: LowaTimerService) : ReactContextBaseJavaModule(ctx) {

    // Starts as null and becomes false on each timer start; only the modal's logout broadcast sets
    // it to true, and exitOnError reads it to skip a duplicate error event.
    private var logoutEventTriggered: Boolean? = null
    // The three session values are read lazily by the lambdas given to initRewardsModuleKt, so
    // later changes, such as those from setAccessToken, are seen by those lambdas.
    private var accessToken: String? = null
    private var eligibilityId: String? = null
    private var rallyId: String? = null
    // Replaced as a whole by setFeatureFlags; lookups of missing keys count as disabled.
    private var featureFlags: Map<String, Boolean> = mapOf()
    // Chooses between the timerService session timer (true) and the warning/logout timer pair
    // driven from this class (false).
    private var enableNativeAndroidTimeout: Boolean = false

    // Handles the two buttons of the session-timeout warning modal, which arrive as broadcasts on
    // the application context.
    private val timeoutWarningEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts are ignored when the native timeout path is active, because that path
            // does not use the modal timers.
            if (!enableNativeAndroidTimeout) {
                // "Stay signed in" tells JavaScript the timer finished and restarts both idle
                // timers from zero.
                if (intent.action == STAY_SIGNED_IN_PRESSED_EVENT) {
                    eventEmitter.sendEvent("TimerDoneEvent", "{}")
                    startIdleLogoutTimer()
                } else if (intent.action == LOGOUT_PRESSED_EVENT) {
                    // The flag is set before logoutUser, so a following exitOnError does not send
                    // a second error event for the same logout.
                    eventEmitter.sendEvent("TimerLogoutEvent", "{}")
                    logoutEventTriggered = true
                    logoutUser()
                }
            }
        }
    }

    init {
        // At construction this field still holds its initial false, so this branch is not taken
        // and the receiver is registered.
        if (enableNativeAndroidTimeout) {
            //skip idle logout
        } else {
            val filter = IntentFilter().apply {
                addAction(STAY_SIGNED_IN_PRESSED_EVENT)
                addAction(LOGOUT_PRESSED_EVENT)
            }

            // RECEIVER_NOT_EXPORTED is passed only when both the device and the app target are API
            // 34 or newer; older targets use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                reactApplicationContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                reactApplicationContext.registerReceiver(timeoutWarningEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                reactApplicationContext.registerReceiver(timeoutWarningEventReceiver, filter)
            }
        }
    }

    override fun getConstants(): MutableMap<String, Any> {
        val constants: MutableMap<String, Any> = HashMap()
        return constants
    }

    override fun getName(): String {
        return NAME
    }

    // Must run before the other methods that depend on session state; the Promise resolves with
    // "success", or rejects with code "500" if any step throws.
    @ReactMethod
    fun initRewardsModule(
        authToken: ReadableMap,
        configMap: ReadableMap,
        featureFlags: ReadableMap?,
        isSuperUser: Boolean = false,
        iperceptionsFeedbackURL: String,
        promise: Promise
    ) {
        try {
            // initialize module information
            accessToken = authToken.getString("access_token")
            // getString on the bridge map may yield null; the lambdas below assert non-null only
            // when the Kotlin side calls them.
            eligibilityId = authToken.getString("eligibilityId")
            rallyId = authToken.getString("rallyId")
            // Flags are stored before isFeatureEnabled is read, otherwise the timeout flag would
            // always come back false.
            setFeatureFlags(featureFlags)
            enableNativeAndroidTimeout = isFeatureEnabled("enableNativeAndroidTimeout")

            // Passes getters rather than values, along with method references that let the Kotlin
            // side emit events, navigate, open SSO, toggle the tab bar, dismiss itself and force
            // logout on error.
            initRewardsModuleKt(
                { accessToken!! },
                { eligibilityId!! },
                { rallyId!! },
                configMap.toHashMap(),
                reactApplicationContext,
                iperceptionsFeedbackURL,
                ::onNavEvent,
                ::ssoByVendorId,
                ::navigateToScreen,
                ::setTabNavBarVisible,
                ::exitOnError,
                ::isFeatureEnabled,
                ::dismissFragment
            )
            // Runs after enableNativeAndroidTimeout is set, so it picks the correct timer branch.
            startIdleLogoutTimer()
            setTMBackgroundSync()
            promise.resolve("success")
        } catch (e: Exception) {
            // Any failure above, including a non-Boolean flag value, ends here.
            promise.reject("500", e)
        }
    }

    // Calls the SDK's periodic background-sync stop method with the application context.
    private fun setTMBackgroundSync() {
        TrackerManagerSDK.getInstance().syncInBackgroundPeriodicStop(reactApplicationContext)
    }

    @ReactMethod
    fun ssoByVendorId(vendorId: String) {
        eventEmitter.sendEvent(
            "GoToSSO",
            vendorId
        )
    }

    // Also used by initRewardsModuleKt as a navigation callback; it finishes the activity that was
    // started with request code LOWA_CODE, and throws if no current activity exists.
    @ReactMethod
    fun navigateToScreen(screenName: String): String {
        eventEmitter.sendEvent(
            "GoToUHCScreen",
            screenName
        )
        currentActivity!!.finishActivity(LOWA_CODE)
        return screenName
    }

    // Sends {"visible": true|false} as a JSON string, for example {"visible":false} to hide the
    // tab bar.
    fun setTabNavBarVisible(visible: Boolean) {
        val responseMap = JsonObject().apply {
            addProperty("visible", visible)
        }
        eventEmitter.sendEvent(
            "SetTabNavBarVisible",
            Gson().toJson(responseMap)
        )
    }

    // Does nothing without a current activity; the SDK start and error callbacks forward to the
    // callbacks stored by setTMSyncDeviceCallbacks.
    @ReactMethod
    fun syncConnectedDevice() {
        val activity = currentActivity
        if (activity != null) {
            // A fresh scope on the main dispatcher is made per call and not kept, so the coroutine
            // is not cancelled by this module.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope.launch {
                val sdkInstance = TrackerManagerSDK.getInstance()
                // Throws ClassCastException if the current activity is not MainActivity.
                sdkInstance.syncAllConnectedDevicesInBackground(dataType = null,{
                    (activity as MainActivity).syncStartTMCallback.invoke()
                },{
                    (activity as MainActivity).syncErrorTMCallback.invoke(it)
                })
            }
        }
    }

    // Reports true or false through syncDeviceTMCallback; any exception from the SDK is reported
    // as false.
    @ReactMethod
    fun syncTrackerDevicesData() {
        val activity = currentActivity
        if (activity != null) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope.launch {
                try {
                    val sdkInstance = TrackerManagerSDK.getInstance()
                    val result = sdkInstance.syncTrackerData()
                    (activity as MainActivity).syncDeviceTMCallback.invoke(result.isSuccess)

                } catch (e: Exception) {
                    (activity as MainActivity).syncDeviceTMCallback.invoke(false)
                }
            }
        }
    }

    // Guards re-entry only while the synchronous part of getConnectedDevice runs; the launched
    // coroutine can finish after the finally block clears it.
    private var isGetConnectedDeviceCallbackInUse: Boolean = false
    @ReactMethod
    fun getConnectedDevice() {
        // A call made while another is still inside this method returns without invoking the
        // callback.
        if (isGetConnectedDeviceCallbackInUse) {
            return
        }
        isGetConnectedDeviceCallbackInUse = true
        try {
            val activity = currentActivity
            if (activity != null) {
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
                scope.launch {
                    val type: DataType = DataType.ACTIVITY
                    val sdkInstance = TrackerManagerSDK.getInstance()
                    val connectedDevice: ConnectedDeviceData? = sdkInstance.getConnectedDevice(type)
                    if (connectedDevice != null) {
                        (activity as MainActivity).connectedDeviceTMCallback.invoke(true)
                    } else {
                        (activity as MainActivity).connectedDeviceTMCallback.invoke(false)
                    }
                }
            }

        } catch (e: Exception) {
            Log.d("Error in getConnectedDevice()... ", e.toString())

        } finally {
            // Cleared whether launching succeeded or threw, so a failure cannot leave the method
            // blocked.
            isGetConnectedDeviceCallbackInUse = false
        }
    }

    // Reports the device name for the requested tracker type, or the text "No Device Connected"
    // when there is no device or no name.
    @ReactMethod
    fun getConnectedDeviceDisplayName(trackerDataType: String?) {
        val activity = currentActivity
        if (activity != null) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope.launch {
                // null and any unknown string map to ACTIVITY here, for example "STEPS" becomes
                // ACTIVITY.
                val type: DataType = when (trackerDataType) {
                    "SLEEP" -> DataType.SLEEP
                    "ACTIVITY" -> DataType.ACTIVITY
                    else -> DataType.ACTIVITY
                }
                val sdkInstance = TrackerManagerSDK.getInstance()
                val connectedDevice: ConnectedDeviceData? = sdkInstance.getConnectedDevice(type)
                connectedDevice?.deviceName?.let {
                    Log.d("Connected Device: ", it)
                }
                // Only one callback call happens: the name when present, otherwise the fallback
                // text.
                connectedDevice?.deviceName?.let {
                    (activity as MainActivity).connectedDeviceDisplayNameTMCallback.invoke(it)
                } ?: run {
                    (activity as MainActivity).connectedDeviceDisplayNameTMCallback.invoke("No Device Connected")
                }
            }
        }
    }

    // Same as getConnectedDevice but for SLEEP, and without the re-entry guard.
    @ReactMethod
    fun getConnectedSleepDevice() {
        val activity = currentActivity
        if (activity != null) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope.launch {
                val type: DataType = DataType.SLEEP
                val sdkInstance = TrackerManagerSDK.getInstance()
                val connectedDevice: ConnectedDeviceData? = sdkInstance.getConnectedDevice(type)
                if (connectedDevice != null) {
                    (activity as MainActivity).connectedSleepDeviceTMCallback.invoke(true)
                } else {
                    (activity as MainActivity).connectedSleepDeviceTMCallback.invoke(false)
                }
            }
        }
    }

    // Uses its own callback and fallback text, separate from getConnectedDeviceDisplayName.
    @ReactMethod
    fun getConnectedSleepDeviceDisplayName(trackerDataType: String?) {
        val activity = currentActivity
        if (activity != null) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope.launch {
                // Unlike the activity variant, null or unknown input defaults to SLEEP.
                val type: DataType = when (trackerDataType) {
                    "SLEEP" -> DataType.SLEEP
                    "ACTIVITY" -> DataType.ACTIVITY
                    else -> DataType.SLEEP
                }
                val sdkInstance = TrackerManagerSDK.getInstance()
                val connectedDevice: ConnectedDeviceData? = sdkInstance.getConnectedDevice(type)
                connectedDevice?.deviceName?.let {
                    (activity as MainActivity).connectedSleepDeviceDisplayNameTMCallback.invoke(it)
                } ?: run {
                    (activity as MainActivity).connectedSleepDeviceDisplayNameTMCallback.invoke("No Sleep Device Connected")
                }
            }
        }
    }

    ////  Begin TrackerManager Module Callbacks

    @ReactMethod
    fun setTMSyncDeviceCallbacks(syncStartCallback: Callback, syncErrorCallback: Callback) {
        // These setters store JavaScript callbacks on MainActivity, where the query and sync
        // methods above look them up; without a current activity the callback is dropped.
        currentActivity?.let { activity ->
            (activity as MainActivity).apply {
                syncStartTMCallback = syncStartCallback
                syncErrorTMCallback = syncErrorCallback
            }
        }
    }

    // Read by getConnectedDevice.
    @ReactMethod
    fun setTMConnectedDeviceCallback(callback: Callback) {
        currentActivity?.let { (it as MainActivity).connectedDeviceTMCallback = callback }
    }

    // Read by getConnectedSleepDevice.
    @ReactMethod
    fun setTMConnectedSleepDeviceCallback(callback: Callback) {
        currentActivity?.let { (it as MainActivity).connectedSleepDeviceTMCallback = callback }
    }

    @ReactMethod
    fun setTMSuccessCallback(callback: Callback) {
        currentActivity?.let { (it as MainActivity).successTMCallback = callback }
    }

    // Read by getConnectedDeviceDisplayName.
    @ReactMethod
    fun setTMConnectedDeviceDisplayNameCallback(callback: Callback) {
        currentActivity?.let { (it as MainActivity).connectedDeviceDisplayNameTMCallback = callback }
    }

    // Read by getConnectedSleepDeviceDisplayName.
    @ReactMethod
    fun setTMConnectedSleepDeviceDisplayNameCallback(callback: Callback) {
        currentActivity?.let { (it as MainActivity).connectedSleepDeviceDisplayNameTMCallback = callback }
    }

    // Read by syncTrackerDevicesData.
    @ReactMethod
    fun setSyncDeviceCallback(callback: Callback) {
        currentActivity?.let { (it as MainActivity).syncDeviceTMCallback = callback }
    }

    ////  End TrackerManager Module Callbacks

    @ReactMethod
    fun backButtonPressed() {
        // Hands the hardware back press to hardwareBackButtonPressed only when an activity is
        // present.
        val activity: Activity? = currentActivity as Activity?
        if (activity != null) {
            hardwareBackButtonPressed(activity, eventEmitter)
        }
    }

    // Walks back inside the top rewards or tracker fragment's own navigation graph, and tells
    // JavaScript to dismiss once the graph's first screen is left; requires a current
    // FragmentActivity, otherwise the cast throws.
    @ReactMethod
    fun dismissFragment() {
        val activity = currentActivity as FragmentActivity
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.backStackEntryCount
        // With an empty back stack no native fragment is showing, so only the event is sent.
        if (fragmentManager.backStackEntryCount >= 1) {
            val fragments = fragmentManager.fragments
            var rallyRewardsFragments: ArrayList<Fragment>? = null
            // Collects only RallyRewardsEntryFragment and TrackerManagerEntryFragment instances,
            // in fragment manager order, so the last one is the most recently added.
            fragments?.let {
                rallyRewardsFragments = arrayListOf()
                fragments.forEach { fragment ->
                    if (fragment is RallyRewardsEntryFragment || fragment is TrackerManagerEntryFragment) {
                        rallyRewardsFragments!!.add(fragment)
                    }
                }
            }
            // Fragment and navigation calls are made on the UI thread because React methods are
            // not called on it.
            currentActivity?.runOnUiThread {
                if (!rallyRewardsFragments.isNullOrEmpty()) {
                    // Get the top rallyRewards fragment, get its nested child fragments
                    val childFragments = rallyRewardsFragments!!.last().childFragmentManager.fragments
                    // Assumes the entry fragment hosts at least one child, such as its navigation
                    // host; last() throws on an empty list.
                    val childFragment = childFragments.last()

                    val navController = childFragment.findNavController()
                    val navDestinationCount = navController.previousBackStackEntry
                    // No previous entry means the current screen is the graph's start, so the
                    // graph is popped and JavaScript closes the container; otherwise one screen is
                    // popped.
                    if (navDestinationCount == null) {
                        navController.popBackStack()
                        eventEmitter.sendEvent("DismissFragment", "{}")
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        } else {
            // Emitted without touching fragments.
            eventEmitter.sendEvent("DismissFragment", "{}")
        }
    }

    // Runs only while eligibilityId is non-empty; clearing it to "" makes repeated calls, such as
    // the timer logout followed by exitOnError, no-ops.
    @ReactMethod
    fun logoutUser() {
        if (!eligibilityId.isNullOrEmpty()) {
            try {
                logoutUserKt()
                // Fields are set to empty strings, not null, so the lambdas given to
                // initRewardsModuleKt return "" instead of throwing.
                eligibilityId = ""
                accessToken = ""
                rallyId = ""

                // The native timeout path does not start these two timers, so there is nothing to
                // cancel there.
                if (!enableNativeAndroidTimeout) {
                    timerService.cancelIdleLogoutTimer()
                    timerService.cancelIdleWarningTimer()
                }
                // Throws if there is no current activity, and that exception is caught below.
                currentActivity!!.finishActivity(LOWA_CODE)
            } catch (e: Exception) {
                // Errors are only printed, so callers never see a logout failure.
                System.out.printf("Error logging out of Rewards module: %s", e.message)
            }
        }
    }

    // Resolves with whatever getVersionKt returns.
    @ReactMethod
    fun getVersion(promise: Promise) {
        promise.resolve(getVersionKt())
    }

    // Updates the token that the getter lambda from initRewardsModule returns on its next call.
    @ReactMethod
    fun setAccessToken(accessToken: String?){
        this.accessToken = accessToken
    }

    // A null map clears all flags; every value must be a Boolean, otherwise the cast throws to the
    // caller and the stored flags stay unchanged.
    @ReactMethod
    fun setFeatureFlags(featureFlags: ReadableMap?) {
        if (featureFlags == null) {
            this.featureFlags = emptyMap()
            return
        }

        val map = mutableMapOf<String, Boolean>()
        featureFlags.toHashMap().entries.forEach { (key, value) ->
            map[key] = value as Boolean
        }
        this.featureFlags = map
    }

    // Resets the idle timers; called at init, on "stay signed in", and on every navigation event
    // from the webview.
    private fun startIdleLogoutTimer() {
        // Cleared so that a later exitOnError reports its error unless the modal's logout happens
        // again.
        logoutEventTriggered = false

        // The native path replaces both timers with a single session-timer reset.
        if (enableNativeAndroidTimeout) {
            timerService.resetSessionTimer()
            return
        }

        // Timer to show warning modal
        val warningTask = object : Callback {
            override fun invoke(vararg args: Any?) {
                showSessionTimeoutWarningModal()
            }
        }
        // TImer to auto logout user after set duration
        val logoutTask = object : Callback {
            override fun invoke(vararg args: Any?) {
                logoutUser()
            }
        }

        // Only show warning modal when enabled by feature flag
        if (isFeatureEnabled("enableAppTimeout")) {
            // Fires the modal at 900000 ms (15 minutes), 300000 ms (5 minutes) before the logout
            // timer.
            timerService.startIdleWarningTimer(FIFTEEN_MINUTES_MS, warningTask)
        }

        // Always start logout timer
        timerService.startIdleLogoutTimer(TWENTY_MINUTES_MS, logoutTask)
    }

    // Logs the user out, then reports the failure to JavaScript; the logout runs first so the
    // session is ended even if event sending fails.
    internal fun exitOnError(error: String) {
        // log out user
        logoutUser()

        // only log to JS if we have not already
        if (logoutEventTriggered != true) {
            // Sends a fixed "401 error occurred" message together with the caller's error text,
            // for example {"message":"401 error occurred","errorMessage":"expired"}.
            val responseMap = JsonObject().apply {
                addProperty("message", "401 error occurred")
                addProperty("errorMessage", error)
            }
            eventEmitter.sendEvent("ClientHTTPError", Gson().toJson(responseMap))
        }
    }

    // Skipped when no activity is in front; the modal's buttons come back through
    // timeoutWarningEventReceiver.
    private fun showSessionTimeoutWarningModal() {
        val currentActivity = reactApplicationContext.currentActivity
        if (currentActivity != null) {
            val intent = Intent()
            intent.setClass(currentActivity, SessionTimeoutWarningModalActivity::class.java)
            // Adds the time the modal was triggered, in epoch milliseconds, as an extra.
            intent.putExtra("TRIGGER_TIMESTAMP", System.currentTimeMillis())
            currentActivity.startActivity(intent)
        }
    }

    // events from webview that require module to do something should be passed through here
    internal fun onNavEvent(event: String, eventJSONString: String) {
        // Each webview event counts as user activity, so the idle timers restart before the event
        // is forwarded.
        startIdleLogoutTimer()

        eventEmitter.sendEvent(event, eventJSONString)
    }

    // passed into module to check feature flags
    internal fun isFeatureEnabled(feature: String): Boolean {
        // Missing keys give false.
        try {
            return this.featureFlags[feature] ?: false
        } catch (e: Exception) {
            Log.d("RN/RewardsNativeModule", e.toString())
        }

        return false
    }

    // LOWA_CODE is the request code used by finishActivity; the durations are in milliseconds.
    companion object {
        const val NAME = "RewardsNativeModule"
        private const val LOWA_CODE = 1034
        private const val FIFTEEN_MINUTES_MS = 900000
        private const val TWENTY_MINUTES_MS = 1200000

        /**
         * These strings are the broadcast actions that the receiver registered at construction
         * listens for.
         */
        const val STAY_SIGNED_IN_PRESSED_EVENT = "onStaySignedInPressed"
        const val LOGOUT_PRESSED_EVENT = "onLogoutPressed"
    }
}
