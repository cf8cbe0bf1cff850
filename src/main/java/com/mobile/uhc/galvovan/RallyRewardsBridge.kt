/*
 * Connects a React Native host to the rewards bundle. initRewardsModuleKt turns the RN config map
 * into Options, wires the host's callbacks into them and initializes the bundle singleton. The
 * bundle later calls the two analytic converters, which reshape events into Gson JSON and pass it
 * to the host's onNavEvent. The back-button handler finds the topmost rewards or tracker entry
 * fragment and either navigates up inside its graph or asks JS to dismiss. logoutUserKt and
 * getVersionKt read the instance that initialization sets up.
 */
package com.mobile.uhc.galvovan

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.facebook.react.bridge.ReactContext
import com.google.gson.Gson
import com.mobile.uhc.LowaEventEmitter
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticEvent
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticTrigger
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle.LineOfBusiness
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle.Options
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.presentation.StartDestination
import com.calrovo.galvovan.trackermanager.presentation.TrackerManagerEntryFragment
import timber.log.Timber

fun initRewardsModuleKt(
    getAccessToken: () -> String,
    getEligibilityId: () -> String,
    getRallyId: () -> String,
    rnConfigMap: Map<String, Any>,
    reactContext: ReactContext,
    iperceptionsFeedbackURL: String,
    onNavEvent: (String, String) -> Unit,
    ssoByVendorId: (String) -> Unit,
    navigateToUHCScreen: (String) -> String,
    setTabNavBarVisible: (Boolean) -> Unit,
    errorCallback: (String) -> Unit,
    isFeatureEnabled: (String) -> Boolean,
    dismissFragment: () -> Unit,
): GalvovanRallyRewardsBundle.Options {

    // Every config value is stringified with toString, so numbers and booleans arrive as text; the
    // map type rules out null values.
    val originalMap = rnConfigMap.mapValues { it.value.toString() }

    // May be null. A null value maps to ES in getLineOfBusiness and is sent as-is as
    // ADOBE_CONTENT_LOB.
    val lineOfBusiness = originalMap["lineOfBusiness"]
    // A missing configID falls back to "RenewRewards".
    val configID = originalMap["configID"] ?: "RenewRewards"
    val config = RnEnvironment(
        originalMap
    )
    val optionsObj = Options(
        serverEnvironment = config,
        lineOfBusiness = getLineOfBusiness(lineOfBusiness),
        playStoreUri = "https://play.google.com/store/apps/details?id=com.mobile.uhc",
        authTokenCallback = getAccessToken,
        analyticEventCallback = { onNavEventKt("AnalyticsEvent", it, onNavEvent, lineOfBusiness) },
        analyticTriggerCallback = { onTriggerEventKt("AnalyticsTrigger", it, onNavEvent) },
        unauthorizedCallback = { errorCallback.invoke(it) },
        ssoByVendorId = ssoByVendorId,
        navigateToScreen = { navigateToUHCScreen(it) },
        setTabNavBarVisible = setTabNavBarVisible,
        eligibilityIdCallback = getEligibilityId,
        isFeatureEnabled = isFeatureEnabled,
        iperceptionsFeedbackURL = iperceptionsFeedbackURL,
        dismissFragment = dismissFragment,
        rallyIdCallback = getRallyId,
        configId = configID
    )
    // Must run before logoutUserKt or getVersionKt, which go through getInstance().
    GalvovanRallyRewardsBundle.init(
        context = reactContext.baseContext,
        options = optionsObj
    )
    Timber.plant(Timber.DebugTree())
    return optionsObj
}


fun onNavEventKt(
    eventName: String,
    eventData: CombinedAnalyticEvent,
    callback: (String, String) -> Unit,
    lob: String?
) {
    // amplitudeEvent is always put in the map. Gson omits null map values by default, so a null
    // amplitude part simply disappears from the JSON. With no adobeEvent, the "adobeEvent" key is
    // never added.
    val map: HashMap<String, Any?> = hashMapOf()
    if (eventData.adobeEvent != null) {
        val adobeEvent: HashMap<String, Any?> = hashMapOf()
        adobeEvent["eventType"] = "trackState"
        adobeEvent["screenName"] = eventData.adobeEvent?.pageName
        adobeEvent["ADOBE_CONTENT_SITE_SECTION_L1"] = eventData.adobeEvent?.siteSectionL1
        adobeEvent["ADOBE_CONTENT_SITE_SECTION_L2"] = eventData.adobeEvent?.siteSectionL2
        adobeEvent["ADOBE_CONTENT_SITE_SECTION_L3"] = eventData.adobeEvent?.siteSectionL3
        adobeEvent["ADOBE_CONTENT_LOB"] = lob
        // Login status is fixed, since these events only come from inside the signed-in module.
        adobeEvent["ADOBE_USER_LOGIN_STATUS"] = "logged in"
        map["adobeEvent"] = adobeEvent
    }
    map["amplitudeEvent"] = eventData.amplitudeEvent
    callback(eventName, Gson().toJson(map))
}

fun onTriggerEventKt(
    eventName: String,
    triggerData: CombinedAnalyticTrigger,
    callback: (String, String) -> Unit
) {
    val map: HashMap<String, Any?> = hashMapOf()
    if (triggerData.adobeTrigger != null) {
        val adobeEvent: HashMap<String, Any?> = hashMapOf()
        adobeEvent["eventType"] = "trackAction"
        adobeEvent["actionName"] = "link"
        // A null actionName becomes an empty string rather than a null link.
        adobeEvent["ADOBE_ACTION_LINK"] = triggerData.adobeTrigger?.actionName.orEmpty()
        // actionData is copied after the fixed keys. An entry named eventType, actionName or
        // ADOBE_ACTION_LINK therefore overwrites the fixed value.
        triggerData.adobeTrigger?.actionData?.let { actionData ->
            for ((key, value) in actionData) {
                adobeEvent[key] = value
            }
        }
        map["adobeAction"] = adobeEvent
    }
    map["amplitudeTrigger"] = triggerData.amplitudeTrigger
    callback(eventName, Gson().toJson(map))
}

fun getSleepStartDestination(): StartDestination {
    return StartDestination.TrackerSetup(DataType.SLEEP)
}

fun hardwareBackButtonPressed(currentActivity: Activity, eventEmitter: LowaEventEmitter) {
    val fragmentManager =
        (currentActivity as FragmentActivity).supportFragmentManager
    // If the back stack is empty, there is nothing inside the module to pop, so JS is asked to
    // dismiss at once.
    if (fragmentManager.backStackEntryCount >= 1) {
        // Keeps only rewards and tracker entry fragments; the last match is the most recently
        // added one.
        val currentFragment =
            fragmentManager.fragments?.filter { it is RallyRewardsEntryFragment || it is TrackerManagerEntryFragment }
        // NavController calls must run on the main thread.
        currentActivity.runOnUiThread {
            if (!currentFragment.isNullOrEmpty()) {
                val childFragment =
                    currentFragment.last().childFragmentManager.fragments.last()
                val navController = childFragment.findNavController()
                // No previous entry means the user is on the graph's start screen. The stack is
                // popped and DismissFragment tells JS to close the module. Otherwise navigateUp
                // goes back one screen.
                if (navController.previousBackStackEntry == null) {
                    navController.popBackStack()
                    eventEmitter.sendEvent("DismissFragment", "{}")
                } else {
                    navController.navigateUp()
                }
            }
        }
    } else {
        eventEmitter.sendEvent("DismissFragment", "{}")
    }
}

fun logoutUserKt() {
    GalvovanRallyRewardsBundle.getInstance().userLoggedOut()
}

fun getVersionKt(): String {
    return GalvovanRallyRewardsBundle.getInstance().version
}

/**
 * Exact string match, for example "C&S" gives CNS. Null or any unknown text, such as "m&r", gives
 * ES.
 */
fun getLineOfBusiness(lob: String?): LineOfBusiness {
    return when (lob) {
        "M&R" -> LineOfBusiness.MNR
        "E&I" -> LineOfBusiness.ENI
        "C&S" -> LineOfBusiness.CNS
        else -> LineOfBusiness.ES
    }
}
