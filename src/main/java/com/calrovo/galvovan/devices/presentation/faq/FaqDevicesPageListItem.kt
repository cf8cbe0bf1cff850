/*
 * Describes one device row in the FAQ devices list and the spoken text for it. The row shows the
 * device name and gives accessibility services a selected or unselected description. On click, it
 * announces the selected text only when the device is not yet selected, then passes the data to
 * the callback. Extension functions build these announcements from string resources around a
 * readable tracker name.
 */
package com.calrovo.galvovan.devices.presentation.faq

import com.calrovo.galvovan.common.ui.ext.setCustomAccessibility
import com.calrovo.galvovan.devices.interactor.DevicePartnerData
import com.calrovo.galvovan.devices.presentation.databinding.ItemFaqDevicesBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import android.content.res.Resources
import com.calrovo.galvovan.devices.presentation.R

data class FaqDevicesPageListItem(
    override val content: DevicePartnerData,
    private val onClick: (DevicePartnerData) -> Unit
) : Item<ItemFaqDevicesBinding> {

    /**
     * Partner serves as the row's id, so two entries with the same partner share an id.
     */
    override val id = content.partner

    override val viewBindingProvider: ViewBindingProvider<ItemFaqDevicesBinding> =
        ViewBindingProvider(ItemFaqDevicesBinding::inflate)

    override fun ItemFaqDevicesBinding.bindContent() {
        faqDevicesName.setText(content.deviceName)

        faqDevicesItem.setCustomAccessibility {
            content.getReadableAccessibilityAnnouncement(root.resources)
        }

        faqDevicesItem.setOnClickListener {
            if (!content.isDeviceSelected) faqDevicesItem.announceForAccessibility(content.getSelectedAnnouncement(root.resources))
            onClick.invoke(content)
        }
    }
}

fun DevicePartnerData.getReadableAccessibilityAnnouncement(
    resources: Resources
): String {
    return if (isDeviceSelected) getSelectedAnnouncement(resources)
        else resources.getString(R.string.tm_tracker_is_unselected, getReadableTrackerName(resources))
}

fun DevicePartnerData.getSelectedAnnouncement(
    resources: Resources
): String {
    return resources.getString(R.string.tm_tracker_is_selected, getReadableTrackerName(resources))
}

fun DevicePartnerData.getReadableTrackerName(
    resources: Resources
): String {
    // "uarecord" gets a fixed resource name. Any other partner uses deviceName, or an empty string
    // when that is null.
    return if (partner == "uarecord") {
        resources.getString(R.string.tm_tracker_ua_record)
    } else {
        deviceName ?: ""
    }
}
