/*
 * Builds the "learn more" screen for one named tracker and handles how the user leaves it. The
 * base view model starts with a header-only content, then `init` immediately fills in the summary,
 * description and FAQ text and decides whether the FAQ button is enabled. The close button and the
 * system back event share one handler, which either exits the whole module or pops one screen,
 * depending on `isEntryPage`. The FAQ button opens the FAQ screen and passes the tracker name
 * along.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.content.res.Resources
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.devices.common.TrackerManagerExitHelper
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.LearnMoreContent
import com.calrovo.galvovan.sharedpreferences.DynamicFaqFeatureFlagDebugModePref
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import org.koin.core.component.inject

class LearnMoreViewModel(
    private val trackerName: String,
    private val isEntryPage: Boolean,
    private val resources: Resources,
    private val trackerManagerExitHelper: TrackerManagerExitHelper
) : TrackerManagerBaseViewModel<LearnMoreContent>(
    initialContent = LearnMoreContent(
        headerText = resources.getString(R.string.tm_tracker_setup)
    )
) {

    /**
     * Runs after the base class has stored the header-only initial content, so `loadContent` can
     * update that content without any trigger from the UI.
     */
    init {
        loadContent()
    }

    /**
     * When this screen opened the module, there is nothing to pop back to, so leaving it ends the
     * module instead of navigating back.
     */
    private fun handleBackNavigation() {
        if (isEntryPage) {
            trackerManagerExitHelper.exitModule()
        } else {
            navigateBack()
        }
    }

    fun onCloseBtnClick() {
        handleBackNavigation()
    }

    override fun onBackEvent(source: BackEventSource) {
        handleBackNavigation()
    }

    fun onFaqBtnClick() {
        navigate(
            LearnMoreFragmentDirections.toTrackerFaqDevices(
                partner = trackerName
            )
        )
    }

    private fun loadContent() {
        setLoading()
        val summaryText = resources.getString(R.string.tm_make_sure_to_, trackerName)
        // The tracker name fills each of the five format arguments, so every placeholder in the
        // description shows the same name.
        val descriptionText = resources.getString(
            R.string.tm_tracker_learn_more_description,
            trackerName,
            trackerName,
            trackerName,
            trackerName,
            trackerName
        )
        // `getText` returns a `CharSequence`, which keeps any styling spans in the resource that
        // `getString` would drop.
        val faqText = resources.getText(R.string.tm_if_you_need_more_)
        // Koin's `inject` is lazy, so these flags are resolved only when they are read inside the
        // coroutine below.
        val featureFlagsMemoryPref by inject<FeatureFlagsMemoryPref>()
        val trackerManagerFeatureFlag by inject<TrackerManagerFlags>()
        val dynamicFaqFeatureFlagDebugModePref by inject<DynamicFaqFeatureFlagDebugModePref>()

        // The strings are resolved before the launch, so the coroutine only copies values into the
        // content, and any failure goes to the shared exception handler.
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // The FAQ is shown if either feature flag is on; otherwise the debug-mode preference decides
            content = content.copy(
                summaryText = summaryText,
                descriptionText = descriptionText,
                isFaqEnabled = trackerManagerFeatureFlag.dynamicFaqEnabled ||
                    featureFlagsMemoryPref.dynamicFaqEnabled ||
                    dynamicFaqFeatureFlagDebugModePref.dynamicFaqState.get(),
                faqText = faqText
            )
        }
    }
}
