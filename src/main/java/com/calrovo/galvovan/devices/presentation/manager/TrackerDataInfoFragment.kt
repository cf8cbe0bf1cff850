/*
 * Shows tracking details for one data type and lets the user save it or turn its tracking off,
 * along with the list of devices providing it. The navigation arguments pass the data type id and
 * name to a Koin view model, and the content objects from that view model drive render, which
 * fills the heading, summary, error tip, buttons and device list. Six permission launchers are
 * registered as fields and handed to the view model in onViewCreated. Each launcher's result
 * either registers Health Connect as the mobile partner or reports an error, while button clicks
 * go straight to the view model.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerDataBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerDataInfoContent
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.items.Item
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Allows the user to save or turn off tracking for a data type, and shows related information
 * such as the list of devices providing it.
 */
class TrackerDataInfoFragment : BaseFragment<FragmentTrackerDataBinding, TrackerDataInfoContent>() {

    /**
     * Read lazily from the fragment's arguments bundle; dataTypeId and dataTypeName must both be
     * present and non-null, or fromBundle throws.
     */
    private val args: TrackerDataInfoFragmentArgs by navArgs()

    /**
     * Koin passes these as positional parameters, so their order has to match the order in which
     * the view model's definition reads them.
     */
    override val viewModel by viewModel<TrackerDataInfoViewModel> {
        parametersOf(
            args.dataTypeId,
            args.dataTypeName
        )
    }

    /**
     * setupRecyclerView attaches this adapter to the list, and each render replaces its contents
     * with content.devices.
     */
    private val adapter by viewScoped { Item.listAdapter() }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called during the fragment's initialization; each one checks the result against its own
     * permission set.
     */
    private val requestPermissions = getRequestPermissions(HealthConnectManager.PERMISSIONS)
    private val requestPermissionsSleep = getRequestPermissions(HealthConnectManager.SLEEP_PERMISSIONS)
    private val requestPermissionsBodyMeasurements = getRequestPermissions(HealthConnectManager.BODYMEASUREMENT_PERMISSIONS)
    private val requestPermissionsNutrition = getRequestPermissions(HealthConnectManager.NUTRITION_PERMISSIONS)
    private val requestPermissionsHeartRate = getRequestPermissions(HealthConnectManager.HEARTRATE_PERMISSIONS)
    private val requestPermissionsActivity = getRequestPermissions(HealthConnectManager.ACTIVITY_PERMISSIONS)

    override fun viewBinding(inflater: LayoutInflater): FragmentTrackerDataBinding =
        FragmentTrackerDataBinding.inflate(inflater).also {
            setToolbarOptions(ToolbarOptions(resources.getString(R.string.tm_tracker_setup)))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)
        // The view model keeps the launchers registered by this fragment, and they are assigned
        // again each time the view is created.
        viewModel.requestPermissions = requestPermissions
        viewModel.requestPermissionsSleep = requestPermissionsSleep
        viewModel.requestPermissionsBodyMeasurements = requestPermissionsBodyMeasurements
        viewModel.requestPermissionsNutrition = requestPermissionsNutrition
        viewModel.requestPermissionsHeartRate = requestPermissionsHeartRate
        viewModel.requestPermissionsActivity = requestPermissionsActivity

        setupRecyclerView()

        binding.saveBtn.setOnClickListener { viewModel.onSaveBtnClick() }
        binding.turnTrackOffBtn.setOnClickListener { viewModel.onTurnTrackOffBtnClick() }
    }

    override fun FragmentTrackerDataBinding.render(content: TrackerDataInfoContent) {
        val binding = this
        // Only the ZALDATIX design system recolours the heading; other systems keep the layout's
        // colour.
        if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) {
            binding.dataType.setTextColor(Ditto.theme.colors.brand)
        }

        binding.saveBtn.text = resources.getString(R.string.tm_save_button)

        adapter.submitList(content.devices)
        // Marks the data type label as a heading for accessibility services; this is set again on
        // every render.
        binding.dataType.setAccessibilityHeadingCompat(true)
        binding.dataType.text = content.dataTypeText
        binding.summary.text = content.summaryText
        binding.errorTip.visibleOnlyIf(content.showErrorTip)
        binding.errorTip.text = content.errorText
        binding.errorTip.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        binding.turnTrackOffBtn.text = content.turnTrackOffText
        binding.turnTrackOffBtn.visibleOnlyIf(content.showTurnOffButton)
    }

    /**
     * Inside run, adapter refers to the RecyclerView's own property, so reading the fragment's
     * adapter needs the qualified this.
     */
    private fun setupRecyclerView() = viewBinding.deviceListRecyclerView.run {
        adapter = this@TrackerDataInfoFragment.adapter
    }

    /**
     * granted is the set of permissions the user allowed. For example, if sleep permissions are
     * requested and only some are granted, containsAll returns false and the error path runs; a
     * requested set that is empty always passes.
     */
    private fun getRequestPermissions(permissions: Set<String>) = registerForActivityResult(
        HealthConnectManager.requestPermissionActivityContract
    ) { granted ->
        if (granted.containsAll(permissions)) {
            viewModel.registerMobileTrackerToRallyServerWrapper(MobilePartner.HEALTH_CONNECT)
        } else {
            Timber.w("HealthConnect permissions not granted")
            viewModel.createError("", "HealthConnect permissions not granted")
        }
    }
}
