package com.mobile.uhc.galvovan

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import backend.RewardsBackend
import com.calrovo.galvovan.bundle.WindowHarness
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.mobile.uhc.Boot
import com.mobile.uhc.MainActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.context.stopKoin
import org.robolectric.android.controller.ActivityController

/**
 * The JS side as the shell shows the rewards library: MainApplication and MainActivity from the
 * launcher intent, JS listening to the native events, `initRewardsModule` with the seeded member's
 * session and a config pointing at the backend stand-in, then RewardsViewManager's "create" in the
 * React root view with the entry's flags.
 */
class ShellRewardsHarness : WindowHarness<MainActivity>() {
    val backend: RewardsBackend = RewardsBackend(RewardsBackend.loadSeed()).start(0)

    /** The events JS received, as "name=data". */
    val events: MutableList<String> = CopyOnWriteArrayList()
    lateinit var context: ReactApplicationContext
        private set
    lateinit var rewards: RewardsNativeModule
        private set
    /** What initRewardsModule's promise gave JS. */
    var initResult: String? = null
        private set
    private lateinit var controller: ActivityController<MainActivity>

    fun launch() {
        controller = Boot.mainActivity()
        activity = controller.get()
        context = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
            .currentReactContext as ReactApplicationContext
        context.addDeviceEventListener { name, data -> events.add("$name=$data") }
        rewards = context.getNativeModule(RewardsNativeModule::class.java)!!
    }

    /**
     * The app started again by [link] (the phone ended its process while the member signed in with
     * a partner): the launched activity ends and MainActivity starts from the link's VIEW intent.
     */
    fun relaunchFrom(link: String) {
        controller.pause().stop().destroy()
        controller = Boot.mainActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        activity = controller.get()
    }

    /**
     * JS's config: each URL as the stand-in serves it (the tests' [BackendEnvironment]), strings as
     * JS gives them.
     */
    fun config(): JavaOnlyMap {
        val env = BackendEnvironment(backend.baseUrl())
        return JavaOnlyMap.of(
            "name", "standin", "lineOfBusiness", "E&I", "configID", "RenewRewards", "masheryKey", env.masheryKey,
            "baseAMEUrl", env.baseAMEUrl, "baseAdvantageUrl", env.baseAdvantageUrl, "baseServicesUrl", env.baseServicesUrl,
            "authorizationUrl", env.authorizationUrl, "baseRewardsWebUrl", env.baseRewardsWebUrl,
            "baseFpcWebUrl", env.baseFpcWebUrl, "baseDhpApiUrl", env.baseDhpApiUrl, "baseUhcMemberUrl", env.baseUhcMemberUrl,
            "baseMasheryUrl", backend.baseUrl(), "baseKongUrl", backend.baseUrl()
        )
    }

    /** initRewardsModule with [featureFlags], then "create" for [flow] with the entry's flags. */
    @JvmOverloads
    fun show(
        flow: Int,
        isUCard: Boolean = false,
        hasFlexCard: Boolean = false,
        showHub: Boolean = false,
        featureFlags: Map<String, Boolean> = emptyMap()
    ) {
        val state = backend.state()
        val tokens = JavaOnlyMap.of("access_token", state.accessToken, "eligibilityId", state.eligibilityId, "rallyId", state.rallyId)
        val flags = JavaOnlyMap().apply { featureFlags.forEach { (name, on) -> putBoolean(name, on) } }
        rewards.initRewardsModule(tokens, config(), flags, false, "", object : Promise {
            override fun resolve(value: Any?) { initResult = value.toString() }
            override fun reject(code: String?, e: Throwable?) { initResult = "rejected $code: $e" }
            override fun reject(e: Throwable?) = reject("", e)
            override fun reject(message: String?) = reject(message, null)
        })
        val manager = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
            .getOrCreateViewManagers(context).filterIsInstance<RewardsViewManager>().first()
        val tag = 11
        val container = manager.createView(tag, ThemedReactContext(context, activity))
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        rootView.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        manager.receiveCommand(container, "1", JavaOnlyArray.of(tag, isUCard, flow, hasFlexCard, showHub))
    }

    fun stop() {
        controller.pause().stop().destroy()
        stopKoin()
        backend.stop()
    }
}
