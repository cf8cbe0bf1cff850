package com.calrovo.galvovan.bundle

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import backend.RewardsBackend
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Flow 0 as the host starts it: the bundle's init pointed at the backend stand-in, then the rewards
 * entry fragment in an activity (the dashboard's, or the one for another entry type). Screens are
 * reached through the app's own links.
 */
class RewardsEntryHarness : WindowHarness<AppCompatActivity>() {
    val backend: RewardsBackend = RewardsBackend(RewardsBackend.loadSeed()).start(0)

    lateinit var entry: RallyRewardsEntryFragment
        private set
    private lateinit var controller: ActivityController<AppCompatActivity>
    /** The member's line of business, as the host passes it (set before [start]). */
    var lineOfBusiness = GalvovanRallyRewardsBundle.LineOfBusiness.ENI
    /** The host app's configuration (the shell passes UHC; the library's own caller may pass RALLY). */
    var hostAppConfiguration = HostAppConfiguration.UHC
    /** The host's hand-offs, as it passes them (none unless a test sets them before [start]). */
    var dismissFragment: (() -> Unit)? = null
    var ssoByVendorId: ((String) -> Unit)? = null
    var navigateToScreen: ((String) -> Unit)? = null
    var iperceptionsFeedbackURL: String? = null

    /**
     * [features] answers the bundle's feature flags (without it the bundle's defaults apply).
     */
    fun start(entryType: RewardsEntryType = RewardsEntryType.REWARDS_DASHBOARD, features: Set<String>? = null) {
        GalvovanRallyRewardsBundle.init(
            RuntimeEnvironment.getApplication(),
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                lineOfBusiness = lineOfBusiness,
                playStoreUri = "",
                hostAppConfiguration = hostAppConfiguration,
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                ssoByVendorId = ssoByVendorId,
                navigateToScreen = navigateToScreen,
                eligibilityIdCallback = { backend.state().eligibilityId },
                isFeatureEnabled = features?.let { enabled -> { it in enabled } },
                iperceptionsFeedbackURL = iperceptionsFeedbackURL,
                dismissFragment = dismissFragment,
                rallyIdCallback = { backend.state().rallyId },
                isProduction = false,
            )
        )
        controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity = controller.setup().visible().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        entry = GalvovanRallyRewardsBundle.getInstance().getEntryFragment(entryType)
        activity.supportFragmentManager.beginTransaction().replace(container.id, entry, "0").commitNow()
        settle()
    }

    /**
     * The dashboard moves on to the screen the member's state asks for; links are opened once the
     * shown screen has stayed the same for a moment.
     */
    fun settle() {
        var shown = ""
        var since = System.currentTimeMillis()
        waitFor(15_000) {
            val now = screens().joinToString()
            if (now != shown) {
                shown = now
                since = System.currentTimeMillis()
            }
            System.currentTimeMillis() - since > 1_500
        }
    }

    /**
     * The member leaves: the activity ends, so what the screens bound to its lifecycle (the
     * process-wide camera provider's use cases) lets go, and what they left queued on the main
     * thread (the Compose runtime's snapshot notices among it) runs before the next test resets
     * the looper.
     */
    /** The requests the stand-in received, as "METHOD path". */
    fun requests() = backend.received().map { it.method + " " + it.path }

    fun stop() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        backend.stop()
    }

    /** Opens an in-app link the way the app's screens follow one (BaseFragment's internal links). */
    fun open(link: String) {
        entry.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .navController.navigate(Uri.parse(link))
    }
}
