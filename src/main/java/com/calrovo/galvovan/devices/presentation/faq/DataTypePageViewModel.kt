/*
 * Loads the FAQ data types for one tracker partner and opens the FAQ answer page for a chosen
 * type. The constructor's first load, pull to refresh and a flag shared through the session scope
 * all go through loadTrackerDataList. That method puts the partner's data types and display name
 * into the screen content. When an answer page reports success through its navigation callback,
 * the list is reloaded with a forced refresh.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.content.res.Resources
import androidx.navigation.NavDirections
import com.calrovo.galvovan.common.ext.sessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.devices.interactor.DataType
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.FaqDataTypeData
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqDataTypeContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import java.util.UUID

/**
 * Content starts with an empty data type list, and the init block starts the first load while the
 * view model is being built.
 */
class DataTypePageViewModel(
    private val devicesInteractor: DevicesInteractor,
    private val resources: Resources,
    private val partner: String
) : TrackerManagerBaseViewModel<FaqDataTypeContent>(initialContent = FaqDataTypeContent(dataTypeList = emptyList())) {
    /**
     * Pull to refresh forces a refresh but skips setLoading, so the full-screen progress state
     * does not replace the list.
     */
    override val pullToRefreshAction: (() -> Unit)? = {
        loadTrackerDataList(isPullToRefresh = true, shouldShowProgressBar = false)
    }

    init {
        loadTrackerDataList()
    }

    /**
     * The forceRefreshMyData flag is cleared after it starts a reload, so each raised flag
     * triggers at most one forced refresh.
     */
    fun onScreenResume() {
        val shareData = sessionScope.get<TrackerManagerShareData>()
        if (shareData.forceRefreshMyData) {
            loadTrackerDataList(isPullToRefresh = true)
            shareData.forceRefreshMyData = false
        }
    }

    /**
     * Runs on viewModelScope, and failures go to coroutineExceptionHandlerTM; forceRefresh is
     * passed on to the interactor launch.
     */
    private fun loadTrackerDataList(isPullToRefresh: Boolean = false, shouldShowProgressBar: Boolean = true) {
        if (shouldShowProgressBar) {
            setLoading()
        }
        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM,
            forceRefresh = isPullToRefresh
        ) {
            // Mobile partners share the data types of the "rally" partner
            val devicePartnerData = if (partner == "googleFit" || partner == "samsungHealth") {
                devicesInteractor.getDevicePartner("rally")
            } else {
                devicesInteractor.getDevicePartner(partner)
            }

            val dataTypesFromGetDevicePartner: List<DataType>? = devicePartnerData?.dataTypes
            val faqDataTypesFromGetContentApi = devicesInteractor.getTrackerFAQsContent(partner)

            val dataTypesFromContentData = faqDataTypesFromGetContentApi.mapNotNull { it.dataType }.toSet()
            // Keeps only the partner's data types whose value appears among the FAQ entries, in
            // the partner's order: partner [steps, sleep, weight] with FAQ types {sleep, steps}
            // gives [steps, sleep].
            val dataTypesFiltered = dataTypesFromGetDevicePartner?.filter { dataTypesFromContentData.contains(it.value) }
            // If the partner lookup returned null, the old list stays in place; an empty FAQ set
            // gives an empty list.
            dataTypesFiltered?.map { it.toContentModel() }?.let {
                content = content.copy(dataTypeList = it)
            }
            // Runs on every load; a null partner makes mobilePartner.toString() "null", which
            // matches no MobilePartner, so the empty device name is used.
            content = content.copy(partnerDisplayName = getPartnerDisplayName(
                devicePartnerData?.mobilePartner.toString(),
                devicePartnerData?.deviceName?.toString().orEmpty()
            ))
        }
    }

    private fun goToFaqAnswerPage(partner: String, dataType: String) {
        val action: NavDirections = DataTypePageFragmentDirections.toTrackerFaqQuestions(partner, dataType)
        val callback = { success: Boolean ->
            if (success) {
                loadTrackerDataList(isPullToRefresh = true)
            }
        }
        // Each navigation registers a new random callback id in the global ViewModelCallbacks
        // maps, and the id also goes in the set kept for this view model.
        val callbackId = UUID.randomUUID().toString()
        val callbackIds = ViewModelCallbacks.callbackIds
        callbackIds[this] = ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // The result type is the boxed Boolean class, so a true result reloads the list with a
        // forced refresh.
        ViewModelCallbacks.callbacks[callbackId] = ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(action, callbackId)))
    }

    /**
     * Returns a localized string for Google Fit, Samsung Health or Health Connect, and otherwise
     * the device name.
     */
    private fun getPartnerDisplayName(mobilePartner: String, deviceName: String): String {
        var displayPartner = deviceName
        if (mobilePartner == MobilePartner.GOOGLE_FIT.toString()) {
            displayPartner = resources.getString(R.string.tm_my_mobile_device_google_fit)
        } else if (mobilePartner == MobilePartner.SAMSUNG_HEALTH.toString()) {
            displayPartner = resources.getString(R.string.tm_my_mobile_device_samsung_health)
        } else if (mobilePartner == MobilePartner.HEALTH_CONNECT.toString()) {
            displayPartner = resources.getString(R.string.tm_my_mobile_device_health_connect)
        }
        return displayPartner
    }

    /**
     * Each row carries this view model's partner, and a click opens the answer page with the
     * partner id it passes and this type's value.
     */
    private fun DataType.toContentModel() = DataTypePageListItem(
        FaqDataTypeData(partner, this),
        onClick = { partnerId, _ -> goToFaqAnswerPage(partnerId, value) }
    )
}
