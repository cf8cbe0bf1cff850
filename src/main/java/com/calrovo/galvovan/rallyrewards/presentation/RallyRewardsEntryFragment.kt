/*
 * Hosts the rewards module's navigation inside a child NavHostFragment, building the graph at
 * runtime from the entry type passed through newInstance's arguments. onCreateView reads that
 * type, inflates the view and runs setupNavigation, which sets the graph, wires the toolbar and
 * destination listener, then marks the graph ready. Deep links from outside go through
 * handleDeepLink, which waits on awaitNavGraphReady before touching the controller, so a link that
 * arrives before the view exists is applied once setup finishes. Each destination change retitles
 * the toolbar, shows or hides it, rebuilds its up action and toggles the feedback button.
 */
package com.calrovo.galvovan.rallyrewards.presentation

import android.content.ComponentCallbacks
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import androidx.navigation.fragment.NavHostFragment
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.bundle.EntryPointArgumentBundle
import com.calrovo.galvovan.bundle.R
import com.calrovo.galvovan.bundle.RewardsEntryType
import com.calrovo.galvovan.bundle.databinding.FragmentRallyRewardsEntryBinding
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.navigation.configs
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.rewards.api.RewardsComponent
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.trackermanagerbridge.api.TrackerManagerBridgeComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class RallyRewardsEntryFragment : Fragment(), KoinComponent {
    private lateinit var viewBinding: FragmentRallyRewardsEntryBinding
    /**
     * Links with this host are navigated to directly by URI in handleDeepLink, while every other
     * host goes through the controller's intent-based deep link handling.
     */
    private val TRACKER_DEEPLINK_HOST = "tracker"
    private val appInfo: AppInfo by inject()
    private val rewardsFlags: RewardsFlags by inject()
    private val internalDeepLinkProvider: InternalDeepLinkProvider by inject()
    /**
     * Flipped to true by setNavGraphReady at the end of setupNavigation; awaitNavGraphReady
     * returns at once while it is true.
     */
    private var isNavGraphReady: Boolean = false
    /**
     * Conflated, so it keeps only the latest signal, and a subscriber that opens after the signal
     * was sent still receives it straight away.
     */
    private val navGraphReadyChannel = ConflatedBroadcastChannel<Unit>()
    /**
     * Placeholder until onCreateView parses the argument bundle; setupNavigationGraph and
     * getNavigationGraphs read it after that.
     */
    private var rewardsEntryType: RewardsEntryType = RewardsEntryType.REWARDS_DASHBOARD
    /**
     * Read once, when the fragment is constructed, and combined with the feedback flag to decide
     * whether the feedback button may show.
     */
    private var isUhc = Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX

    /**
     * Valid only after onCreateView has inflated the binding, because viewBinding is lateinit.
     */
    fun toolbar(): Toolbar = viewBinding.toolbar

    /**
     * Resolved on first use, which is setupNavigation inside onCreateView once the binding is
     * inflated; the cached controller is then reused on later views.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        (childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    }

    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    /**
     * Registered in setupNavigation and removed in onDestroyView, so each view has exactly one
     * listener attached.
     */
    private val onDestinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        updateToolbarFor(destination)
        updateFeedBackButtonVisibility(destination)
    }

    private fun setupToolbarNavigation(toolbar: Toolbar) {
        val color = ResourcesCompat.getColor(
            resources,
            if (appInfo.isUhc) {
                com.calrovo.galvovan.common.ui.R.color.white
            } else {
                com.calrovo.galvovan.common.ui.R.color.black
            },
            null
        )

        // Progress 1 draws the drawable fully as a back arrow rather than a hamburger.
        val drawable = DrawerArrowDrawable(context).apply {
            this.color = color
            progress = 1f
        }
        toolbar.navigationIcon = drawable

        // Destinations that leave the module get the host's dismiss callback, if one is registered
        val callback = navController.currentDestination?.id?.takeIf {
            EXIT_MODULE_WITH_PARENT_TOOLBAR.contains(it)
        }?.let {
            (this as ComponentCallbacks).getKoin().getOrNull<DismissFragmentCallBack>()
        }

        toolbar.setNavigationOnClickListener {
            // When no callback was found, the up button navigates up within this fragment's graph.
            callback?.run() ?: navController.navigateUp()
        }
    }

    private fun setNavGraphReady(value: Boolean) {
        // Only a false-to-true change sends a signal, so calling this repeatedly with true does
        // not queue extra wake-ups.
        val changed = isNavGraphReady != value
        isNavGraphReady = value
        if (changed && value) {
            navGraphReadyChannel.trySend(Unit)
        }
    }

    suspend fun awaitNavGraphReady() {
        Timber.d("isNavGraphReady is $isNavGraphReady")
        if (isNavGraphReady) return

        // Suspends until the first signal, then cancels the subscription so it does not stay
        // registered on the channel.
        navGraphReadyChannel.openSubscription().apply {
            receive()
            cancel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every view is inflated with the AppTheme_Uhc style, whatever the activity theme is.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme_Uhc))

        // With no arguments, or no bundle under the key, the entry defaults to the rewards
        // dashboard.
        val arguments = arguments?.getParcelable<EntryPointArgumentBundle>(
            REWARDS_ENTRY_POINT_FRAGMENT_ARGUMENT_KEY
        ) ?: EntryPointArgumentBundle(RewardsEntryType.REWARDS_DASHBOARD.value)
        printTempLog("Arguments on onCreateView: ${arguments.entryTypeName}")

        rewardsEntryType = RewardsEntryType.parse(arguments.entryTypeName)

        viewBinding = FragmentRallyRewardsEntryBinding.inflate(themedInflater, container, false)
        // Must run after the binding is inflated, since the nav host fragment and toolbar it uses
        // come from that layout.
        setupNavigation()
        // Sets the initial state; updateFeedBackButtonVisibility refines it for each destination
        // afterwards.
        viewBinding.feedbackButton.setVisibleElseGone(isUhc && rewardsFlags.enableIperceptionsPhase2)
        viewBinding.feedbackButton.setOnClickListener {
            val route = internalDeepLinkProvider.valueOf(InternalDeepLink.Rewards.RewardsFeedback)
            // Single-top stops repeated taps from stacking the feedback screen on itself while it
            // is already on top.
            val navOptions: NavOptions = navOptions { launchSingleTop = true }
            navController.navigate(Uri.parse(route), navOptions)
        }
        return viewBinding.root
    }

    // The nav controller outlives the view, and onCreateView adds the listener again.
    override fun onDestroyView() {
        navController.removeOnDestinationChangedListener(onDestinationChangedListener)
        super.onDestroyView()
    }

    fun handleDeepLink(intent: Intent?): Boolean {
        Timber.d("handleDeepLink is $intent")
        // A null intent or one without a data URI is reported as not handled.
        val data = intent?.data ?: return false

        return try {
            // Returns true as soon as the coroutine is launched; the navigation itself runs later,
            // after the graph is ready, and its outcome is not reported back.
            mainScope.launch {
                val controller = navControllerOrNull() ?: return@launch
                if (data.host == TRACKER_DEEPLINK_HOST) {
                    controller.navigate(data)
                } else {
                    controller.handleDeepLink(intent)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only an IllegalStateException from waiting or from resolving the controller turns into null;
     * the launching coroutine then does nothing.
     */
    private suspend fun navControllerOrNull(): NavController? {
        return try {
            awaitNavGraphReady()
            navController
        } catch (e: IllegalStateException) {
            Timber.e(e, "findNavController error")
            null
        }
    }

    private fun updateFeedBackButtonVisibility(destination: NavDestination) {
        val allowFeedback = isUhc && rewardsFlags.enableIperceptionsPhase2
        // The button hides on the purchase feedback screen, so it cannot open feedback on top of
        // itself.
        val isPurchaseFeedbackNotAlreadySelected = destination.id != R.id.rally_po_feedback_fragment
        viewBinding.feedbackButton.setVisibleElseGone(allowFeedback && isPurchaseFeedbackNotAlreadySelected)
    }

    /**
     * The graph is set first so the toolbar can read a current destination. Adding the listener
     * fires it at once for that destination, and only then are waiting deep links released.
     */
    private fun setupNavigation() {
        setupNavigationGraph()
        setupToolbar()
        navController.addOnDestinationChangedListener(requireNotNull(onDestinationChangedListener))
        setNavGraphReady(true)
    }

    private fun setupToolbar() {
        toolbar()?.run {
            setupToolbarNavigation(this)

            (children.firstOrNull { it is TextView } as? TextView)?.setAccessibilityHeadingCompat(true)

            // Covers TextViews the Toolbar adds later, so titles set afterwards are also announced
            // as headings.
            setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is TextView) {
                        child.setAccessibilityHeadingCompat(true)
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) = Unit
            })
        }
    }

    private fun updateToolbarFor(destination: NavDestination) {
        // Dialog and sheet destinations leave the toolbar showing the screen beneath them.
        if (destination is FloatingWindow) {
            return
        }
        toolbar()?.run {
            title = destination.label ?: ""

            // The toolbar is shown only for destinations whose configs allow the parent toolbar,
            // and only those get a refreshed up action.
            val allowParent: Boolean = destination.configs.allowParentToolbar
            visibleOnlyIf(allowParent)

            if (allowParent) {
                setupToolbarNavigation(this)
            }
        }
    }

    private fun setupNavigationGraph() {
        val navigator = navController.navigatorProvider
        // A root graph is built in code so its contents can depend on the entry type instead of
        // coming from a fixed XML graph.
        val graph = NavGraph(NavGraphNavigator(navigator))

        val navigationGraphs = getNavigationGraphs(rewardsEntryType)
        // Tracker graphs are added as reachable destinations but never become the start, because
        // the start is taken from the entry-specific list alone. That list must not be empty, or
        // first() throws.
        val graphs = navigationGraphs + TrackerManagerBridgeComponent.navGraphs(navController)
        graph.addDestinations(graphs)
        graph.setStartDestination(navigationGraphs.first().id)

        when (rewardsEntryType) {
            // Entry types that share a graph list are told apart by start arguments. For example,
            // FLEX_CARD_TRANSACTIONS reuses the U card transaction graphs but starts with cardType
            // "flex" and isStartDestination true.
            RewardsEntryType.FLEX_CARD_HUB -> navController.setGraph(graph, bundleOf("toFlexCardHub" to true))
            RewardsEntryType.FLEX_CARD_TRANSACTIONS -> navController.setGraph(graph, bundleOf("cardType" to "flex", "isStartDestination" to true))
            RewardsEntryType.U_CARD_TRANSACTIONS -> navController.setGraph(graph, bundleOf("isStartDestination" to true))
            RewardsEntryType.SCAN_PRODUCTS -> navController.setGraph(graph, bundleOf("isStartDestination" to true))
            else -> navController.graph = graph
        }
    }

    /**
     * FLEX_CARD_HUB and U_CARD_HUB get the same graphs, as do the two transaction types; the
     * arguments in setupNavigationGraph make the difference.
     */
    private fun getNavigationGraphs(rewardsEntryType: RewardsEntryType): List<NavGraph> = when (rewardsEntryType) {
        RewardsEntryType.FLEX_CARD_HUB,
        RewardsEntryType.U_CARD_HUB -> RewardsComponent.navGraphsUCardOnTop(
            navController,
            rewardsFlags.enableUcard2023Experience
        )
        RewardsEntryType.U_CARD_TRANSACTIONS,
        RewardsEntryType.FLEX_CARD_TRANSACTIONS -> RewardsComponent.navGraphsUCardOnlyTransactionOnTop(navController)
        RewardsEntryType.SCAN_PRODUCTS -> RewardsComponent.navGraphsUCardOnlyProductScanner(navController)
        else -> RewardsComponent.navGraphs(navController)
    }

    companion object {
        private const val REWARDS_ENTRY_POINT_FRAGMENT_ARGUMENT_KEY = "REWARDS_ENTRY_POINT_FRAGMENT_ARGUMENT_KEY"

        fun newInstance(rewardsEntryType: RewardsEntryType): RallyRewardsEntryFragment {
            val fragment = RallyRewardsEntryFragment()

            // Only the entry type's value is stored; onCreateView parses it back into a
            // RewardsEntryType under the same key.
            val argument = EntryPointArgumentBundle(rewardsEntryType.value)
            fragment.printTempLog("Arguments on newInstance: ${rewardsEntryType.value}")

            val args = Bundle()
            args.putParcelable(REWARDS_ENTRY_POINT_FRAGMENT_ARGUMENT_KEY, argument)
            fragment.arguments = args

            return fragment
        }
    }

    private fun printTempLog(data: String) {
        Timber.tag("Lorem Ipsum -> ").e(data)
    }
}

/**
 * Destination ids listed here make the toolbar's up button call the host's DismissFragmentCallBack
 * instead of navigating up.
 */
internal val EXIT_MODULE_WITH_PARENT_TOOLBAR = emptySet<Int>()
