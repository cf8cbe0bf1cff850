/*
 * Shows the tracker-setup screen, which switches between a first-device setup panel and a device
 * list, and passes every button tap and the Health Connect permission result to
 * TrackerSetupViewModel. The view model is built from this screen's navigation arguments, so they
 * feed both its construction and the FTUE-dependent visibility set in setupFirstDeviceSetupScreen.
 * onViewCreated wires listeners and toolbar icons once. render then repaints visibility, titles,
 * the device list and the error tip from each TrackerSetupContent. The permission launcher is
 * handed to the view model, which starts the request while the result comes back to this fragment.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.devices.interactor.DataType
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerSetupBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerSetupContent
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class TrackerSetupFragment : BaseFragment<FragmentTrackerSetupBinding, TrackerSetupContent>() {

    /**
     * Koin parameters are positional, so this order (parsed data type, target, isFtue, manual
     * options) must match what the view model's definition reads.
     */
    override val viewModel by viewModel<TrackerSetupViewModel> {
        parametersOf(
            DataType.parse(navArgs.dataType),
            navArgs.target,
            navArgs.isFtue,
            ManualClientOptions(
                navArgs.withManualTrackingOption,
                navArgs.manualClient
            )
        )
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentTrackerSetupBinding.inflate(inflater)
    private val navArgs: TrackerSetupFragmentArgs by navArgs()
    /**
     * Reached only from setupRecyclerView and render, both of which run while a view binding
     * exists.
     */
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }
    override val viewTag: String = "zaldatix:rally app:devicehub:DeviceHubConnectDevice"
    override val amplitudeEventInfo = AmplitudeEventInfo(
        "DeviceHubConnectDevice"
    )

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started. Setup continues only when every permission in
     * HealthConnectManager.PERMISSIONS was granted, so a partial grant also leads to the failure
     * screen.
     */
    private val requestPermissions = registerForActivityResult(
        HealthConnectManager.requestPermissionActivityContract
    ) { grantedPermissions ->
        if (grantedPermissions.containsAll(HealthConnectManager.PERMISSIONS)) {
            viewModel.registerMobileTrackerToRallyServerWrapper(MobilePartner.HEALTH_CONNECT)
        } else {
            Timber.w("HealthConnect permissions not granted")
            viewModel.goToTrackerSetUpFailScreenWrapper()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {

            // Base class setup runs before the screen-specific wiring below.
            super.onViewCreated(view, savedInstanceState)
            setupFirstDeviceSetupScreen()
            setupRecyclerView()
            // Lets the view model launch the Health Connect request itself, and the grant result
            // is delivered to the callback registered above.
            viewModel.requestPermissions = requestPermissions
            // Only the ZALDATIX design system recolours the title; other systems keep the colour from
            // the layout.
            if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) {
                trackerSetupTitle.setTextColor(Ditto.theme.colors.brand)
            }
            trackerSetupTitle.setAccessibilityHeadingCompat(true)

            continueBtn.setOnClickListener { viewModel.onContinueBtnClick(amplitudeEventInfo) }

            // Looked up with getOrNull, so if no HostAppConfiguration is registered the value is
            // null and the non-UHC icon and colour are used.
            val configuration: HostAppConfiguration? = getKoin().scopeRegistry.rootScope.getOrNull()
            val closeIcon = if (configuration == HostAppConfiguration.UHC) {
                R.drawable.ic_close_white
            } else {
                R.drawable.ic_close
            }
            header.modalToolbar.setNavigationIcon(closeIcon)
            header.modalToolbar.navigationContentDescription = getString(R.string.close)
            header.modalToolbar.setNavigationOnClickListener {
                viewModel.onCloseBtnClick()
            }

            val backIconColor = if (configuration == HostAppConfiguration.UHC) {
                R.color.white
            } else {
                R.color.black
            }
            // At progress 1f DrawerArrowDrawable draws its back-arrow shape, tinted white or black
            // to match the close icon chosen above.
            headerBack.modalToolbar.setNavigationIcon(
                DrawerArrowDrawable(context).apply {
                    color = ResourcesCompat.getColor(resources, backIconColor, null)
                    progress = 1f
                }
            )
            headerBack.modalToolbar.navigationContentDescription = getString(R.string.back)
            headerBack.modalToolbar.setNavigationOnClickListener {
                viewModel.onBackBtnCLick()
            }
        }
    }

    private fun setupFirstDeviceSetupScreen() = with(viewBinding) {
        // The back header shows only outside the first-time flow and the skip button only inside
        // it, so each mode offers one of the two exits.
        headerBack.root.setVisibleElseGone(!navArgs.isFtue)
        getSetupLayout.apply {
            skipButton.setVisibleElseGone(navArgs.isFtue)
            setupDeviceButton.setOnClickListener { viewModel.onSetupDeviceClick() }
            skipButton.setOnClickListener { viewModel.onSkipClicked() }
        }
    }

    /**
     * Both toolbars receive the same header text, since only one header is expected to be visible
     * in a given mode.
     */
    override fun FragmentTrackerSetupBinding.render(content: TrackerSetupContent) {
        firstDeviceSetupScreen.setVisibleElseGone(content.showFirstDeviceSetup)
        deviceSelectionScreen.setVisibleElseGone(content.showDevicesList)
        headerBack.modalToolbar.title = content.trackerListContent.headerText
        header.modalToolbar.title = content.trackerListContent.headerText
        trackerSetupTitle.text = content.titleText
        // Reads the title back from the toolbar after it was set, so the accessibility pane title
        // follows each new header text.
        ViewCompat.setAccessibilityPaneTitle(header.modalToolbar, header.modalToolbar.title)
        adapter.submitList(content.trackerListContent.devices)
        noSelectErrorTip.visibleOnlyIf(content.trackerListContent.showNoSelectError)
    }

    private fun setupRecyclerView() {
        viewBinding.trackerListRecyclerView.adapter = adapter
    }
}
