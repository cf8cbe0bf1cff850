/*
 * Embeds the tracker manager's entry fragment in a host screen driven by nav arguments. Each
 * render checks the child fragment manager for the entry fragment's tag and does nothing if one is
 * there. Otherwise it maps the startDestination argument, ignoring case, to a StartDestination
 * subtype, asks TrackerManagerSDK for the entry fragment, and places it in the fragment container
 * under that tag. The callback passed to the SDK forwards its value to the view model's
 * navigateBackTo.
 */
package com.calrovo.galvovan.trackermanagerbridge.presentation

import android.os.Bundle
import android.view.LayoutInflater

import androidx.navigation.fragment.navArgs

import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import com.calrovo.galvovan.trackermanager.presentation.StartDestination
import com.calrovo.galvovan.trackermanager.presentation.TrackerManagerEntryFragment
import com.calrovo.galvovan.trackermanagerbridge.presentation.databinding.FragmentTrackerManagerHolderBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class TrackerManagerHolderFragment : BaseFragment<FragmentTrackerManagerHolderBinding, Unit>() {

    private val navArgs: TrackerManagerHolderFragmentArgs by navArgs()
    override val viewModel: TrackerManagerHolderViewModel by viewModel()

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentTrackerManagerHolderBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun FragmentTrackerManagerHolderBinding.render(
        content: Unit
    ) {
        // Only attach the entry fragment once; it survives re-renders in the child fragment manager.
        if (childFragmentManager.findFragmentByTag(TRACKER_MANAGER_ENTRY_FRAGMENT_TAG)
                    as? TrackerManagerEntryFragment == null) {
            // Lowercased so that "TrackerSetup" and "trackersetup" both select the setup branch.
            val destinationName = navArgs.startDestination.lowercase()
            val startDestination: StartDestination = when {
                destinationName == "trackermanager" ->
                    StartDestination.TrackerManager(
                        DataType.parse(navArgs.dataType)
                    )
                destinationName == "trackersetup" ->
                    StartDestination.TrackerSetup(
                        DataType.parse(navArgs.dataType),
                        navArgs.isFtue,
                        navArgs.target,
                        navArgs.withManualTrackingOption,
                        navArgs.manualClient
                    )
                destinationName == "trackerlearnmore" ->
                    StartDestination.TrackerLearnMore(navArgs.trackerName)
                else -> {
                    // Any other name, including an empty one, starts at Default, which sets the
                    // graph with no start arguments.
                    StartDestination.Default
                }
            }

            // replace removes whatever the container holds before adding the entry fragment. The
            // tag is what lets the check above find it on later renders.
            childFragmentManager
                .beginTransaction()
                .replace(
                    viewBinding.fragmentContainer.id,
                    TrackerManagerSDK.getInstance().getEntryFragment(startDestination) {
                        // The value the SDK passes back is handed on unchanged to the view model.
                        viewModel.navigateBackTo(it)
                    },
                    TRACKER_MANAGER_ENTRY_FRAGMENT_TAG
                )
                .commit()
        }
    }

    companion object {
        /**
         * Tags by the entry class's simple name, which is the same string on every render, so the
         * lookup above finds the fragment added earlier.
         */
        private val TRACKER_MANAGER_ENTRY_FRAGMENT_TAG =
            TrackerManagerEntryFragment::class.simpleName
    }
}
