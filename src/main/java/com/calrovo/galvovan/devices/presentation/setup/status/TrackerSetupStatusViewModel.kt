/*
 * Holds the state for the tracker setup status screen and reports a page view when that screen
 * shows a tracker removal. The content is fixed at construction from the header resource and the
 * given title and message. The fragment calls onStart on each lifecycle start and onCloseBtnClick
 * on the close button.
 */
package com.calrovo.galvovan.devices.presentation.setup.status

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.SetupStatusContent

class TrackerSetupStatusViewModel(
    title: String,
    message: String,
    private val resources: Resources,
    private val appInfo: AppInfo
) : TrackerManagerBaseViewModel<SetupStatusContent>(
    SetupStatusContent(
        resources.getString(R.string.tm_tracker_setup),
        title,
        message
    )
) {
    fun onStart() {
        sendAnalyticsInfo()
    }

    private fun sendAnalyticsInfo() {
        // Analytics fire only when the passed message exactly equals the localized removal string,
        // so any other status message sends nothing.
        if (content.message == resources.getString(R.string.tm_your_tracker_has_)) {
            trackPageNav(
                adobeEventInfo = AdobeEventInfo(
                    adobePageInfo =
                    if (appInfo.lineOfBusiness == UserType.MNR) {
                        AdobePageInfo(
                            pageName = "uhc:rallyapp:renew rewards:tracker manager:tracker removed success",
                            siteSectionL1 = "wellness",
                            siteSectionL2 = "rewards"
                        )
                    } else {
                        AdobePageInfo(pageName = "uhc:rallyapp:uhc rewards:tracker manager:tracker removed success")
                    }
                )
            )
        }
    }

    fun onCloseBtnClick() {
        navigateBack()
    }
}
