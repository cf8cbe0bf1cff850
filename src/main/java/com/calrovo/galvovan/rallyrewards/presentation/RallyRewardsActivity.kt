/*
 * Hosts the rewards screens in one activity whose toolbar and back behaviour follow a
 * NavController. onCreate registers the activity with ActivityProvider, builds the toolbar,
 * attaches a destination listener, marks the graph ready and then opens the rewards graph.
 * Coroutines calling awaitNavGraphReady suspend until setupNavigation has run. New intents are
 * routed either to a decoded web-callback URI or to NavController's own deep-link handling. Google
 * Fit authorization results are passed to the shared view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import com.calrovo.galvovan.bundle.R
import com.calrovo.galvovan.common.constants.ActivityResultConstant
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.common.ui.BaseActivity
import com.calrovo.galvovan.common.ui.ext.setHamburgerMenuOrElse
import com.calrovo.galvovan.common.ui.ext.visibleUnless
import com.calrovo.galvovan.common.util.decodeWebCallbackUrl
import com.calrovo.galvovan.common.util.uriIsForWebCallback
import com.calrovo.galvovan.devices.presentation.googlefit.AuthorizeGoogleFitViewModel

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RallyRewardsActivity : BaseActivity() {

    override var hasPendingOnBackPressedFromToolbar: Boolean = false
    override var appBarConfiguration: AppBarConfiguration? = null

    /**
     * This lazy is unsynchronized and must be read only after setContentView, because it looks up
     * nav_host in the inflated layout; the cast throws if that fragment is not a NavHostFragment.
     */
    private val navController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    }


    private var onDestinationChangedListener: NavController.OnDestinationChangedListener? = null
    /**
     * The id of the previous destination, compared in the listener to spot the dashboard being
     * shown a second time in a row.
     */
    private var lastDestination: Int = 0

    /**
     * Stays false until the first onResume, so the navigation made in onCreate can never trigger
     * the finish branch.
     */
    private var initialized = false

    private val googleFitConnectViewModel: AuthorizeGoogleFitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AuthorizeGoogleFitViewModel>()
    }

    private val activityProvider: ActivityProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get<ActivityProvider>()
    }


    /**
     * Destinations treated as top level by AppBarConfiguration, so the toolbar shows no Up arrow
     * on them.
     */
    private val topLevelDestinationIds: Set<Int> =
        setOf(
            R.id.success_page_fragment,
            R.id.gift_card_order_summary_fragment,
            R.id.marketplace_success_fragment
        )

    private val noActionBarDestinationIds = setOf(
        R.id.authorize_google_fit_fragment,
        R.id.stride_activity_detail_fragment,
        R.id.tracker_setup_fragment,
        R.id.tracker_setup_success_fragment,
        R.id.tracker_manager_fragment,
        R.id.tracker_setup_fragment,
        R.id.tracker_data_fragment,
        R.id.tracker_details_fragment,
        R.id.tracker_auth_fragment,
        R.id.tracker_setup_status_fragment,
        R.id.tracker_change_fragment,
        R.id.tracker_see_more_info_fragment,
        R.id.set_filters_fragment,
        R.id.rally_po_faq_fragment,
        R.id.stride_legend_fragment,
        R.id.rally_po_attestation_captcha
    )

    private var isNavGraphReady: Boolean = false
    private val navGraphReadyChannel = ConflatedBroadcastChannel<Unit>()
    private fun setNavGraphReady(isNavGraphReady: Boolean) {
        val old = this.isNavGraphReady
        this.isNavGraphReady = isNavGraphReady

        // Only a false-to-true change sends a value, so repeated true calls do not emit again.
        if (!old && isNavGraphReady) {
            navGraphReadyChannel.offer(Unit)
        }
    }

    /**
     * The conflated channel keeps its latest value, so a subscriber opened after
     * setNavGraphReady(true) still receives Unit at once instead of waiting forever.
     */
    override suspend fun awaitNavGraphReady() {
        if (!isNavGraphReady) {
            val readyChannel =
                navGraphReadyChannel.openSubscription()
            readyChannel.receive()
            readyChannel.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared again in onDestroy, so the provider holds this activity only between those two
        // callbacks.
        activityProvider.setActivity(this)
        setContentView(R.layout.activity_rally_rewards)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextAppearance(this, R.style.ToolbarBlueText)
        setupNavigation()
        // Runs after setupNavigation so the listener is already attached when this first
        // destination change is dispatched.
        navController.navigate(R.id.rally_rewards_navigation)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        initialized = true
    }

    override fun onDestroy() {
        super.onDestroy()
        activityProvider.setActivity(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google Fit request code is handled here, and only its result code is forwarded;
        // other codes do nothing beyond the super call.
        when (requestCode) {
            ActivityResultConstant.GOOGLEFIT_REQUEST_CODE.requestCode -> {
                googleFitConnectViewModel.onGoogleFitConnectionResult(resultCode)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * Returns true when a web-callback URI was navigated without an exception. For other intents
     * it returns whatever NavController.handleDeepLink reports.
     */
    private fun handleDeepLink(intent: Intent): Boolean {
        return when {
            intent.data.uriIsForWebCallback() -> {
                // return bool to determine further action
                var shouldUpdateToolbar = true
                try {
                    val deepLinkUri =
                        Uri.parse((intent.dataString ?: "").decodeWebCallbackUrl())

                    deepLinkUri?.let { uri ->
                        // reuse the destination if it is already on top of the back stack
                        val navOptions = NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .build()

                        navController.navigate(uri, navOptions)
                        Unit
                    }
                } catch (e: Exception) {
                    // Any failure while decoding, parsing or navigating is swallowed, and the only
                    // sign of it is the false result.
                    shouldUpdateToolbar = false
                }
                shouldUpdateToolbar
            }
            else -> {
                navController.handleDeepLink(intent)
            }
        }
    }

    private fun setupNavigation() {
        setupToolbar(topLevelDestinationIds)
        onDestinationChangedListener =
            NavController.OnDestinationChangedListener { _, destination, _ ->

                if (initialized
                    && destination.id == R.id.rewards_dashboard_fragment
                    && destination.id == lastDestination
                ) {
                    finish()
                } else {
                    // Dialog destinations leave toolbar visibility alone, so the screen underneath
                    // keeps its toolbar state; the title and lastDestination are still updated.
                    if (destination !is DialogFragmentNavigator.Destination) {
                        findViewById<Toolbar>(R.id.toolbar)
                            .visibleUnless(destination.id in noActionBarDestinationIds)
                    }
                    lastDestination = destination.id
                    findViewById<Toolbar>(R.id.toolbar).title = destination.label
                }
            }
        navController.addOnDestinationChangedListener(requireNotNull(onDestinationChangedListener))
        // Called only after the listener is attached, which releases any coroutine waiting in
        // awaitNavGraphReady.
        setNavGraphReady(true)
    }

    private fun setupToolbar(topLevelDestinationIds: Set<Int>) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // configure up navigation for the toolbar
        findViewById<Toolbar>(R.id.toolbar).setHamburgerMenuOrElse {
            val appBarConfiguration: AppBarConfiguration =
                AppBarConfiguration.Builder(topLevelDestinationIds)
                    .setDrawerLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build()

            NavigationUI.setupActionBarWithNavController(this@RallyRewardsActivity, navController, appBarConfiguration)
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                // The flag is true only while this back dispatch runs, so code reading it during
                // the dispatch sees a back press started from the toolbar.
                hasPendingOnBackPressedFromToolbar = true
                onBackPressedDispatcher.onBackPressed()
                hasPendingOnBackPressedFromToolbar = false
            }
            this@RallyRewardsActivity.appBarConfiguration = appBarConfiguration
        }
    }
}
