/*
 * Builds the list of devices that have FAQ content. It loads the device partners for activity
 * data, keeps only those whose partner id appears in some FAQ answer, and publishes them as list
 * content. A load starts when the view model is created, on pull-to-refresh, on resume when the
 * session's shared data asks for a forced refresh, and when the FAQ questions screen reports true
 * through a registered callback. Tapping a row opens the questions screen with that row's partner
 * id.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.devices.interactor.DataType
import com.calrovo.galvovan.devices.interactor.DevicePartnerData
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqDevicesListContent
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqDevicesSetupContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import java.util.UUID

class FaqDevicesPageViewModel(
    private val devicesInteractor: DevicesInteractor,
    private val resources: Resources
) : TrackerManagerBaseViewModel<FaqDevicesSetupContent>(
    FaqDevicesSetupContent(FaqDevicesListContent("", listOf()))
) {

    /**
     * Pull-to-refresh loads with refresh = true, which skips setLoading and passes forceRefresh to
     * the launch.
     */
    override val pullToRefreshAction: () -> Unit = { loadTrackerDataList(refresh = true) }

    init {
        // The first load starts when the view model is created, so the screen does not need to
        // request it.
        loadTrackerDataList()
    }

    // Called on screen resume so that we will refresh data if needed
    fun onScreenResume() {
        // The shared data comes from the session scope, so another screen can set the flag that
        // this check reads.
        val shareModel = getSessionScope().get<TrackerManagerShareData>(
            null, null
        )
        if (shareModel.forceRefreshMyData) {
            // reload data
            loadTrackerDataList(refresh = true)
            // The flag is cleared once the reload starts, so later resumes do not reload again
            // until something sets it again.
            shareModel.forceRefreshMyData = false
        }
    }

    private fun loadTrackerDataList(refresh: Boolean = false) {
        // Only a first load calls setLoading; a refresh leaves the current content in place while
        // new data arrives.
        if (!refresh) {
            setLoading()
        }
        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM, forceRefresh = refresh) {
            val deviceListData = getDeviceListData()
            val trackerFAQsContent = devicesInteractor.getTrackerFAQsContent()
            // The set of FAQ partner ids is rebuilt for each device inside the filter, and a
            // device is kept only when its partner string is in that set. Example: answers with
            // partners [googleFit] and null give the set {googleFit}, so a device with partner
            // googleFit stays and any other partner is dropped.
            val listToDisplay = deviceListData.filter { data ->
                val faqPartnerSet = trackerFAQsContent.flatMap { question -> question.answers.mapNotNull { it.partners }.flatten() }.toSet() // flattened list to set of strings of partner Ids

                faqPartnerSet.contains(data.content.partner)
            }
            // Only trackerListContent is replaced through copy; the other fields of content stay
            // as they were.
            content = content.copy(
                trackerListContent = FaqDevicesListContent("", listToDisplay)
            )
        }
    }

    private fun goToFaqQuestionsPage(deviceId: String?) {
        val action = FaqDevicesPageFragmentDirections.toTrackerFaqDatatype(deviceId.orEmpty())
        val receiver = this
        // A true result from the questions screen triggers a refresh of this list; false changes
        // nothing.
        val callback: (resultBool: Boolean) -> Unit = {
            if (it) {
                loadTrackerDataList(refresh = true)
            }
        }
        val callbackId = UUID.randomUUID()
            .toString()
        with(ViewModelCallbacks) {
            // The new id is added to this view model's set in the shared registry, so several
            // pending callbacks can exist at once. The callback is stored under the same id
            // together with the boxed Boolean class.
            callbackIds[receiver] = ((callbackIds[receiver] ?: emptySet()) + callbackId).toMutableSet()
            callbacks[callbackId] = ViewModelCallbacks.CallbackInfo(
                callback,
                Boolean::class.javaObjectType
            )
        }
        // The action is wrapped with the callback id, so the destination's result can be routed
        // back to the callback above.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(action, callbackId)))
    }

    private suspend fun getDeviceListData(): List<FaqDevicesPageListItem> {
        // Get tracker device data
        val devicePartnerList = devicesInteractor.getDevicePartnerListByDataType(DataType.ACTIVITY)
        // Mobile partners get a fixed partner string and a localized name, and those strings are
        // what the FAQ filter compares. Other partners pass through unchanged.
        val augmentedList = devicePartnerList.map { partner ->
            when (partner.mobilePartner) {
                MobilePartner.GOOGLE_FIT -> {
                    partner.copy(
                        partner = "googleFit",
                        deviceName = resources.getString(R.string.tm_my_mobile_device_google_fit)
                    )
                }

                MobilePartner.SAMSUNG_HEALTH -> {
                    partner.copy(
                        partner = "samsungHealth",
                        deviceName = resources.getString(R.string.tm_my_mobile_device_samsung_health)
                    )
                }

                MobilePartner.HEALTH_CONNECT -> {
                    partner.copy(
                        partner = "healthconnect",
                        deviceName = resources.getString(R.string.tm_my_mobile_device_health_connect)
                    )
                }

                else -> {
                    partner
                }
            }
        }.toMutableList()
        return augmentedList.map {
            toContentModel(it)
        }
    }

    private fun toContentModel(partner: DevicePartnerData): FaqDevicesPageListItem {
        return FaqDevicesPageListItem(
            content = partner,
            onClick = { item ->
                goToFaqQuestionsPage(item.partner)
            })
    }

    override fun onBackEvent(source: BackEventSource) {
        // Every back event, whatever its source, goes straight to navigateBack.
        navigateBack()
    }
}
