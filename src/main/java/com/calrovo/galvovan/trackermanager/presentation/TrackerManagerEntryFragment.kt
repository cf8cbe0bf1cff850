/*
 * Runs the tracker manager inside a host by building a navigation graph and keeping a toolbar in
 * step with it. newInstance packs the start options into the fragment's arguments under private
 * keys. onViewCreated reads them back into a StartDestination, wraps the graphs from
 * TrackerManagerComponent in one root graph, and sets that graph with start arguments chosen by
 * the destination's subtype. A destination-change listener, added after the graph is set and
 * removed in onDestroyView, sets the toolbar's title, visibility and up button. The up button
 * walks back through the graph and hands off to TrackerManagerExitHelper once there is nothing
 * left to pop, and handleDeepLink feeds incoming link URIs to the same controller.
 */
package com.calrovo.galvovan.trackermanager.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.NavHostFragment
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.navigation.configs
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.devices.api.TrackerManagerComponent
import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.common.TrackerManagerExitHelper
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.R
import com.calrovo.galvovan.trackermanager.bundle.databinding.FragmentTrackerManagerEntryBinding
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Destination ids whose up button exits the module at once instead of calling navigateUp. The set
 * is empty, so the module exits only when there is no current destination or navigateUp fails.
 */
private val EXIT_MODULE_WITH_PARENT_TOOLBAR = setOf<Int>()

/**
 * The tracker manager's entry point for hosts: a toolbar over a nav host holding the devices
 * graph, started at the destination named in the arguments.
 */
class TrackerManagerEntryFragment : Fragment(), KoinComponent {
    // Assigned in onCreateView and read by updateToolbarFor; any access before onCreateView throws
    // UninitializedPropertyAccessException.
    private lateinit var viewBinding: FragmentTrackerManagerEntryBinding
    // Koin resolves these three on first access, not at construction.
    private val appInfo: AppInfo by inject()
    private val schemeProvider: SchemeProvider by inject()
    private val trackerManagerExitHelper: TrackerManagerExitHelper by inject()

    // Cached after the first lookup. The cast throws if R.id.nav_host does not hold a
    // NavHostFragment.
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        // The nav host's own view (where findNavController looks) is created only after this
        // fragment's onViewCreated; the host fragment has its controller from onCreate on.
        (childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    }

    // Kept as one instance so that onDestroyView can remove the same listener that onViewCreated
    // added.
    private val onDestinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ -> updateToolbarFor(destination) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment manager attaches the returned root
        // itself.
        viewBinding = FragmentTrackerManagerEntryBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the graph before adding the listener. NavController calls a newly added listener at
        // once with the current destination, so the toolbar is set up for the start screen without
        // waiting for a navigation.
        setupNavigationGraph()
        navController.addOnDestinationChangedListener(onDestinationChangedListener)
    }

    override fun onDestroyView() {
        // Removed before super, so no toolbar update reaches a binding whose view is being torn
        // down.
        navController.removeOnDestinationChangedListener(onDestinationChangedListener)
        super.onDestroyView()
    }

    private fun setupNavigationGraph() {
        // Throws IllegalStateException when no arguments were set, so instances must come from
        // newInstance or carry an equivalent bundle.
        val args = requireArguments()
        // Missing strings become "" and missing booleans become false. The subtype that create
        // returns decides which start bundle is built below.
        val startDestination = StartDestination.create(
            name = args.getString(START_DESTINATION).orEmpty(),
            dataType = DataType.parse(args.getString(DATA_TYPE)),
            isFtue = args.getBoolean(IS_FTUE),
            target = args.getString(TARGET),
            trackerName = args.getString(TRACKER_NAME).orEmpty(),
            withManualTrackingOption = args.getBoolean(WITH_MANUAL_TRACKING_OPTION),
            manualClient = args.getString(MANUAL_CLIENT)
        )
        val graphs = TrackerManagerComponent.navGraphs(
            navController,
            resources,
            schemeProvider.scheme,
            startDestination.rid
        )
        // Wraps the returned graphs in a fresh root graph whose start is the first graph, so their
        // order matters. first() throws NoSuchElementException on an empty list.
        val graph = NavGraph(NavGraphNavigator(navController.navigatorProvider))
        graph.addDestinations(graphs)
        graph.setStartDestination(graphs.first().id)
        // The start destination of the devices graph reads these keys.
        val startArgs = when (startDestination) {
            is StartDestination.TrackerManager -> bundleOf("dataType" to startDestination.dataType.value)
            is StartDestination.TrackerSetup -> bundleOf(
                "dataType" to startDestination.dataType.value,
                "isFtue" to startDestination.isFtue,
                "target" to startDestination.target,
                "withManualTrackingOption" to startDestination.withManualTrackingOption,
                "manualClient" to startDestination.manualClient
            )
            is StartDestination.TrackerLearnMore -> bundleOf(
                "trackerName" to startDestination.trackerName,
                "isEntryPage" to true
            )
            // Default passes no start arguments, so the start destination falls back to its own
            // argument defaults.
            StartDestination.Default -> null
        }
        // Replaces any previous graph and navigates to its start destination, passing startArgs to
        // it.
        navController.setGraph(graph, startArgs)
    }

    private fun setupToolbarNavigation(toolbar: Toolbar) {
        // A DrawerArrowDrawable at progress 1 is drawn as a back arrow (0 would be the three-bar
        // icon). It is white when appInfo.isUhc is true and black otherwise.
        toolbar.navigationIcon = DrawerArrowDrawable(requireContext()).apply {
            color = ResourcesCompat.getColor(
                resources,
                if (appInfo.isUhc) com.calrovo.galvovan.common.ui.R.color.white else com.calrovo.galvovan.common.ui.R.color.black,
                null
            )
            progress = 1f
        }
        // Each call replaces the previous click listener, so re-running this on every destination
        // change does not stack handlers.
        toolbar.setNavigationOnClickListener {
            val current = navController.currentDestination?.id
            // Up from the first screen (or a module exit screen) leaves the tracker manager.
            if (current == null || current in EXIT_MODULE_WITH_PARENT_TOOLBAR || !navController.navigateUp()) {
                trackerManagerExitHelper.exitModule()
            }
        }
    }

    private fun updateToolbarFor(destination: NavDestination) {
        // Floating destinations such as dialogs leave the toolbar as set for the screen beneath
        // them.
        if (destination is FloatingWindow) return
        val toolbar = viewBinding.toolbar
        // A destination without a label gets an empty title.
        toolbar.title = destination.label ?: ""
        val allowParentToolbar = destination.configs.allowParentToolbar
        toolbar.visibleOnlyIf(allowParentToolbar)
        // The icon and handler are rebuilt only while the toolbar is shown. Hiding it leaves the
        // last ones in place.
        if (allowParentToolbar) setupToolbarNavigation(toolbar)
    }

    /**
     * A tracker link (setup success, error, change) returned from a partner's sign-in page.
     * Returns true when navigation was scheduled.
     */
    fun handleDeepLink(intent: Intent?): Boolean {
        // A null intent or an intent without data returns false without touching the controller.
        val data = intent?.data ?: return false
        return try {
            // Throws IllegalArgumentException when no destination in the graph matches the URI.
            // That exception is caught below, logged, and reported as false.
            navController.navigate(data)
            true
        } catch (e: Exception) {
            Timber.e(e, "Tracker deep link not handled: $data")
            false
        }
    }

    companion object {
        /**
         * Bundle keys written only by newInstance and read only by setupNavigationGraph.
         */
        private const val START_DESTINATION = "TRACKER_MANAGER_START_DESTINATION"
        private const val DATA_TYPE = "TRACKER_MANAGER_DATA_TYPE"
        private const val IS_FTUE = "TRACKER_MANAGER_IS_FTUE"
        private const val TARGET = "TRACKER_MANAGER_TARGET"
        private const val WITH_MANUAL_TRACKING_OPTION = "TRACKER_MANAGER_WITH_MANUAL_TRACKING_OPTION"
        private const val MANUAL_CLIENT = "TRACKER_MANAGER_MANUAL_CLIENT"
        private const val TRACKER_NAME = "TRACKER_MANAGER_TRACKER_NAME"

        /**
         * dataType is stored as its value string and turned back into a DataType by DataType.parse
         * when the graph is set up.
         */
        fun newInstance(
            startDestination: String,
            dataType: DataType = DataType.ACTIVITY,
            isFtue: Boolean = false,
            target: String? = null,
            withManualTrackingOption: Boolean = false,
            manualClient: String? = null,
            trackerName: String = ""
        ) = TrackerManagerEntryFragment().apply {
            arguments = bundleOf(
                START_DESTINATION to startDestination,
                DATA_TYPE to dataType.value,
                IS_FTUE to isFtue,
                TARGET to target,
                WITH_MANUAL_TRACKING_OPTION to withManualTrackingOption,
                MANUAL_CLIENT to manualClient,
                TRACKER_NAME to trackerName
            )
        }
    }
}
