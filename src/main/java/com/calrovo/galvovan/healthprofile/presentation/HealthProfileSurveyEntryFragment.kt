/*
 * Hosts a health profile survey as a nested navigation flow inside a fragment with its own
 * toolbar. onCreateView inflates the layout under a fixed theme, builds a NavGraph from the nested
 * graphs HealthProfileComponent supplies, and starts it with the survey arguments that newInstance
 * packed. A destination listener then retitles the toolbar and shows or hides it on each screen
 * change, and it is removed again in onDestroyView. The view binding must be inflated before
 * navController is first read, because the lazy lookup searches the bound root for the nav host.
 */
package com.calrovo.galvovan.healthprofile.presentation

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
import androidx.navigation.Navigation
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.navigation.configs
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.healthprofile.api.HealthProfileComponent
import com.calrovo.galvovan.healthprofile.bundle.R
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.healthprofile.bundle.databinding.FragmentHealthProfileEntryBinding
import org.koin.android.ext.android.getKoin as getComponentKoin
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class HealthProfileSurveyEntryFragment constructor(
) : Fragment(), KoinComponent {
    private lateinit var viewBinding: FragmentHealthProfileEntryBinding
    private val appInfo: AppInfo by inject()

    private fun setupToolbarNavigation(toolbar: Toolbar) {
        // DrawerArrowDrawable at progress 1.0 draws the back-arrow form rather than the three-line
        // menu form, tinted white when appInfo.isUhc is true and black otherwise.
        val navigationIconDrawable = DrawerArrowDrawable(context).apply {
            val colorInt = if (appInfo.isUhc) {
                ResourcesCompat.getColor(
                    resources,
                    com.calrovo.galvovan.common.ui.R.color.white,
                    null
                )
            } else {
                ResourcesCompat.getColor(
                    resources,
                    com.calrovo.galvovan.common.ui.R.color.black,
                    null
                )
            }
            color = colorInt
            progress = 1.0f
        }
        toolbar.navigationIcon = navigationIconDrawable

        //Uses the dismiss callback from the root scope if one is registered, otherwise navigates up locally
        val dismissFragmentCallBackExt =
            getComponentKoin().scopeRegistry.rootScope
                .getOrNull<DismissFragmentCallBack>()

        toolbar.setNavigationOnClickListener {
            // When no callback is registered the safe call yields null, so the elvis falls through
            // to navigateUp on the inner controller.
            dismissFragmentCallBackExt?.run() ?: navController.navigateUp()
        }
    }

    /**
     * Resolved on first access, which happens in setupNavigationGraph, so viewBinding has to be
     * assigned by then or the lateinit read throws.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        Navigation.findNavController(requireNotNull(viewBinding.root.findViewById<View>(R.id.nav_host)))
    }

    /**
     * Kept as one field so the very instance added in setupNavigation can be passed to
     * removeOnDestinationChangedListener later.
     */
    private val onDestinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            updateToolbarFor(destination)
        }

    private fun toolbar() = viewBinding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cloning the inflater with a ContextThemeWrapper applies AppTheme_Uhc to this layout
        // whatever theme the activity uses.
        viewBinding = FragmentHealthProfileEntryBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    activity,
                    R.style.AppTheme_Uhc
                )
            ),
            container,
            false
        )
        setupNavigation()
        return viewBinding.root
    }

    // The nav controller outlives the view, and onCreateView adds the listener again.
    override fun onDestroyView() {
        navController.removeOnDestinationChangedListener(onDestinationChangedListener)
        super.onDestroyView()
    }

    private fun setupNavigation() {
        // The graph is set before the listener is added, and the toolbar is prepared first so the
        // listener's updates act on a configured toolbar.
        setupNavigationGraph()
        setupToolbar()
        navController.addOnDestinationChangedListener(requireNotNull(onDestinationChangedListener))
    }

    private fun setupToolbar() {
        with(toolbar()) {
            setupToolbarNavigation(this)
            // The hierarchy listener only sees TextViews added after this point, for example a
            // title view the Toolbar creates when a title is first set, so any TextView already
            // present is marked as a heading here.
            children.firstOrNull { it is TextView }?.let { view -> view.setAccessibilityHeadingCompat(true) }
            setOnHierarchyChangeListener(
                object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) {
                        if (child is TextView) {
                            child.setAccessibilityHeadingCompat(true)
                        }
                    }

                    override fun onChildViewRemoved(parent: View?, child: View?) {}
                },
            )
        }
    }

    /**
     * Updates the toolbar title and visibility as the user navigates to a
     * new destination.
     */
    private fun updateToolbarFor(destination: NavDestination) {
        // Floating destinations such as dialogs leave the toolbar as the screen beneath them set
        // it.
        if (destination is FloatingWindow) {
            return
        }
        val toolbar = toolbar()
        // A destination without a label clears the title rather than keeping the previous screen's
        // one.
        toolbar.title = destination.label ?: ""
        val allowParentToolbar = destination.configs.allowParentToolbar
        toolbar.visibleOnlyIf(allowParentToolbar)
        if (allowParentToolbar) {
            // The navigation icon and click handler are rebuilt each time the toolbar is shown for
            // a destination.
            setupToolbarNavigation(toolbar)
        }
    }

    private fun setupNavigationGraph() {
        val isMiniSurvey = arguments?.getBoolean(HEALTH_PROFILE_IS_MINI_SURVEY) ?: false
        val navController = navController
        val graph = NavGraph(NavGraphNavigator(navController.navigatorProvider))
        // A mini survey uses the retake graphs, and every other case uses the full graph list.
        val destinations = if (isMiniSurvey) getNavigationForRetakeGraphs() else getNavigationGraphs()
        graph.addDestinations(destinations)
        // The first nested graph becomes the start destination, so an empty list from
        // HealthProfileComponent makes first() throw NoSuchElementException.
        graph.setStartDestination(destinations.first().id)
        arguments?.let {
            val surveyId = it.getString(HEALTH_PROFILE_SURVEYID_ARGUMENT_KEY)
            val surveyHeaderTitle = it.getString(HEALTH_PROFILE_SURVEY_TITLE_ARGUMENT_KEY)
            val isHealthSurvey = it.getBoolean(HEALTH_PROFILE_IS_HEALTH_SURVEY)
            val isMiniSurvey = it.getBoolean(HEALTH_PROFILE_IS_MINI_SURVEY)
            // These keys are the argument names the start destination receives, and they differ
            // from the companion keys used on this fragment's own bundle.
            val arguments = bundleOf(
                "surveyId" to surveyId,
                "surveyHeader" to surveyHeaderTitle,
                "isHealthSurvey" to isHealthSurvey,
                "isMiniSurvey" to isMiniSurvey
            )
            navController.setGraph(graph, arguments)
        }
    }

    private fun getNavigationGraphs(): List<NavGraph> {
        return HealthProfileComponent.navGraphs(
            navController
        )
    }

    private fun getNavigationForRetakeGraphs(): List<NavGraph> {
        return HealthProfileComponent.navForRetakeGraphs(
            navController
        )
    }

    companion object {
        private const val HEALTH_PROFILE_SURVEYID_ARGUMENT_KEY = "HEALTH_PROFILE_SURVEYID_ARGUMENT_KEY "
        private const val HEALTH_PROFILE_SURVEY_TITLE_ARGUMENT_KEY = "HEALTH_PROFILE_SURVEY_TITLE_ARGUMENT_KEY"
        private const val HEALTH_PROFILE_IS_MINI_SURVEY = "HEALTH_PROFILE_IS_MINI_SURVEY"
        private const val HEALTH_PROFILE_IS_HEALTH_SURVEY = "HEALTH_PROFILE_IS_HEALTH_SURVEY"

        /**
         * Only whether viewType equals MINI_SURVEY is stored, so every other ViewType value starts
         * the full survey graphs.
         */
        fun newInstance(
            surveyId: String,
            surveyHeaderTitle: String,
            viewType: ViewType,
            isHealthSurvey: Boolean
        ) = HealthProfileSurveyEntryFragment().apply {
            arguments = Bundle().apply {
                putString(HEALTH_PROFILE_SURVEYID_ARGUMENT_KEY, surveyId)
                putString(HEALTH_PROFILE_SURVEY_TITLE_ARGUMENT_KEY, surveyHeaderTitle)
                putBoolean(HEALTH_PROFILE_IS_MINI_SURVEY, viewType == ViewType.MINI_SURVEY)
                putBoolean(HEALTH_PROFILE_IS_HEALTH_SURVEY, isHealthSurvey)
            }
        }
    }
}
