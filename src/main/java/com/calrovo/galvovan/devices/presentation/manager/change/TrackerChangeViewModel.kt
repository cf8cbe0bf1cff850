/*
 * Holds the tracker change screen's state under a fixed setup header. If the passed title or
 * message is blank, it swaps in a success title and a message built from the session's shared
 * device and data type names. On construction it then reads the session's partner and data type
 * id. When both are present, it turns tracking on in a coroutine, clears that pending selection
 * and requests a tab data refresh. Closing the screen navigates to the tracker manager.
 */
package com.calrovo.galvovan.devices.presentation.manager.change

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.sessionScope
import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.SetupStatusContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData

class TrackerChangeViewModel(
    title: String,
    message: String,
    private val deviceInteractor: DevicesInteractor,
    resources: Resources
) : TrackerManagerBaseViewModel<SetupStatusContent>(
    SetupStatusContent(
        headerText = resources.getString(R.string.tm_tracker_setup),
        title = title,
        message = message
    )
) {

    init {
        // A blank title or message, including the single-space argument default, replaces both
        // texts, not just the blank one.
        if (title.isBlank() || message.isBlank()) {
            val trackerManagerShareData: TrackerManagerShareData = sessionScope.get()
            // Missing names become empty strings, so the message is still formatted without them.
            val deviceName = trackerManagerShareData.deviceName ?: ""
            val dataTypeName = trackerManagerShareData.dataTypeName ?: ""
            content = content.copy(
                title = resources.getString(R.string.tm_success),
                message = resources.getString(R.string.tm_you_are_now_tracking_,
                    dataTypeName.toLowerCaseLocalized(),
                    deviceName)
            )
        }

        turnOnDataTypeAfterTrackerAuthorized()
    }

    fun onCloseBtnClick() {
        navigate(TrackerChangeFragmentDirections.toTrackerManager())
    }

    private fun turnOnDataTypeAfterTrackerAuthorized() {
        val trackerManagerShareData: TrackerManagerShareData = sessionScope.get()
        val partner = trackerManagerShareData.partner
        val dataTypeId = trackerManagerShareData.dataTypeId
        // If either value is missing, nothing is toggled and the loading state is never set.
        if (partner != null && dataTypeId != null) {
            setLoading()

            viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                // Turn data type ON after successful authorization
                deviceInteractor.toggleDataTypeTrackingState(
                    partner,
                    dataTypeId,
                    true
                )

                trackerManagerShareData.clearDataTypeAndPartner()
                trackerManagerShareData.refreshTabDataOnResume()

                content = content
            }
        }
    }

}
