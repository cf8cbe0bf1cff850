package com.calrovo.galvovan.trackermanager

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.RewardsBackend
import com.calrovo.galvovan.bundle.WindowHarness
import com.calrovo.galvovan.common.interactor.clearInteractorCache
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.ThemeType
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import com.calrovo.galvovan.trackermanager.presentation.StartDestination
import com.google.gson.JsonParser
import com.mobile.uhc.MainActivity
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The tracker manager as RewardsViewManager's flows 1-3 show it: the SDK's init against the backend
 * stand-in, then the entry fragment for a start destination in the app's MainActivity, so that the
 * partners' return links come back through MainActivity's own link handling.
 */
class TrackerManagerHarness : WindowHarness<MainActivity>() {
    val backend: RewardsBackend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
    private lateinit var controller: ActivityController<MainActivity>
    /** Where the tracker manager handed the member back to the host, in order ("" for the host's own screen). */
    val exits = mutableListOf<String>()

    /** [isFeatureEnabled] answers for the JS feature flags, as the rewards bundle hands them on; none by default. */
    fun start(startDestination: StartDestination = StartDestination.TrackerManager(), isFeatureEnabled: ((String) -> Boolean)? = null) {
        val app = RuntimeEnvironment.getApplication()
        // A new process: the interactors' in-memory cache holds nothing from an earlier start.
        runBlocking { clearInteractorCache() }
        // The background sync the SDK schedules goes to the app's WorkManager, as in the app.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        TrackerManagerSDK.init(
            app,
            TrackerManagerSDK.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                configId = "RenewRewards",
                hostAppConfiguration = HostAppConfiguration.UHC,
                scheme = "x-rally",
                playStoreUri = "market://details?id=app.test",
                hostAppTheme = ThemeType.UHC,
                isFeatureEnabled = isFeatureEnabled,
                authTokenCallback = { "token-ada" },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = { "elig-77" },
                isProduction = false,
                lineOfBusiness = UserType.ES
            )
        )
        controller = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup()
        activity = controller.get()
        val fragment = TrackerManagerSDK.getInstance().getEntryFragment(startDestination) { exits += it.orEmpty() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "tracker").commitNow()
    }

    fun stop() {
        controller.pause().stop().destroy()
        stopKoin()
        backend.stop()
        runBlocking { clearInteractorCache() }
    }

    /**
     * Taps the view the member would tap to reach what [matches] shows: the nearest clickable view
     * holding the first shown view that matches (once one is shown).
     */
    fun tap(matches: (View) -> Boolean) {
        var view: View = shownMatch(matches)
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    fun tapText(text: String) = tap { it is TextView && it.text.toString() == text }

    /** Taps the first shown view that matches with a finger, at its centre (once one is shown). */
    fun fingerTapOn(matches: (View) -> Boolean) = fingerTap(shownMatch(matches))

    fun tapId(id: Int) = tap { it.id == id }

    /** Whether a shown view matches. */
    fun shows(matches: (View) -> Boolean): Boolean = shownViews(View::class.java).any(matches)

    /** What the member's back press does on the shown screen. */
    fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /** Waits for the app to open a web page in the browser and gives its address. */
    fun openedPage(): String {
        var page: String? = null
        waitFor {
            page = shadowOf(activity).nextStartedActivity?.data?.toString()?.takeIf { it.startsWith("http") }
            page != null
        }
        return checkNotNull(page) { "no page opened; texts: ${texts()}" }
    }

    /**
     * The member answers the partner's sign-in page: the stand-in's page gives the link it
     * returns to, which the phone hands to the app as a new intent.
     */
    fun signIn(page: String, approve: Boolean) {
        val answer = URL(page + "&approve=" + approve).readText()
        val link = JsonParser.parseString(answer).asJsonObject.get("redirect").asString
        activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
