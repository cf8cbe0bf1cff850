/*
 * Renders one tracker row in a per-data-type device list and builds the spoken accessibility text
 * for it. TrackerDataListItem binds a DeviceData into an ItemTrackerDataBinding that its view
 * binding provider inflates. It shows a last-update timestamp only for a selected device that has
 * a pull time, and reports taps through onClick. The top-level DeviceData extensions compose the
 * announcements: the readable one hands off to the selected one when the device is selected, and
 * both use the readable tracker name. Positions are spoken one-based from the zero-based index.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.common.ui.ext.setCustomAccessibility
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.devices.interactor.DeviceData
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.ItemTrackerDataBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import android.content.res.Resources

/**
 * index is the zero-based row position and totalItems the row count. Both, with dataTypeName, are
 * passed into every announcement string this row builds.
 */
data class TrackerDataListItem(
    override val content: DeviceData,
    private val onClick: (DeviceData) -> Unit,
    private val index: Int,
    private val totalItems: Int,
    private val dataTypeName: String,
) : Item<ItemTrackerDataBinding> {

    override val viewBindingProvider: ViewBindingProvider<ItemTrackerDataBinding> = object :
        ViewBindingProvider<ItemTrackerDataBinding> {
        override val viewBindingType: Class<ItemTrackerDataBinding>
            get() = ItemTrackerDataBinding::class.java

        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): ItemTrackerDataBinding =
            ItemTrackerDataBinding.inflate(layoutInflater, parent, attachToParent)
    }

    /**
     * Identity follows the partner and its phone source, so the phone's rows (one "rally" partner
     * per source) get ids of their own.
     */
    override val id: String
        get() = "${content.partner}:${content.mobilePartner}"

    override fun ItemTrackerDataBinding.bindContent() {
        val binding = this
        binding.deviceName.text = content.deviceName
        // Uses the same condition as the if below, so the timestamp's visibility and its text
        // always agree.
        binding.deviceTimestamp.visibleOnlyIf(
            content.isDeviceSelected && !content.lastPullDateTime.isNullOrEmpty()
        )

        // The name is centered vertically only when no timestamp is shown below it
        binding.deviceSelect.isChecked = content.isDeviceSelected
        // An unselected device, or a selected one whose lastPullDateTime is null or empty, takes
        // the else branch.
        if (content.isDeviceSelected && !content.lastPullDateTime.isNullOrEmpty()) {
            binding.deviceTimestamp.text =
                binding.root.resources.getString(
                    R.string.tm_last_update_,
                    content.lastPullDateTime
                )
            (binding.deviceName.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.CENTER_VERTICAL)
                // Assigning layoutParams back is what asks the view to lay out again with the
                // changed rule. Only changing the rule on the existing params object does not do
                // that.
                binding.deviceName.layoutParams = this
            }
        } else {
            // Cleared in the hidden case, so the view never keeps a timestamp from an earlier
            // bind.
            binding.deviceTimestamp.text = ""
            (binding.deviceName.layoutParams as RelativeLayout.LayoutParams).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                binding.deviceName.layoutParams = this
            }
        }
        // The row's spoken description comes from getReadableAccessibilityAnnouncement, using this
        // row's position, total and data type name.
        binding.trackerDataItem.setCustomAccessibility {
            content.getReadableAccessibilityAnnouncement(
                index, totalItems, dataTypeName, binding.root.resources
            )
        }
        binding.trackerDataItem.setOnClickListener {
            // content is the state at bind time. Tapping an unselected row speaks the
            // selected-state text before onClick runs. Tapping a selected row speaks nothing here.
            if (!content.isDeviceSelected) {
                binding.trackerDataItem.announceForAccessibility(
                    content.getSelectedAnnouncement(
                        index = index,
                        totalItems = totalItems,
                        dataTypeName = dataTypeName,
                        resources = binding.root.resources
                    )
                )
            }
            onClick(content)
        }
    }
}

/**
 * Selected devices reuse getSelectedAnnouncement. Otherwise the position is made one-based, for
 * example index 2 of totalItems 5 passes 3 and 5 into the unselected string.
 */
fun DeviceData.getReadableAccessibilityAnnouncement(
    index: Int,
    totalItems: Int,
    dataTypeName: String,
    resources: Resources,
): String {
    return if (this.isDeviceSelected) {
        getSelectedAnnouncement(index, totalItems, dataTypeName, resources)
    } else {
        val readableTrackerName = getReadableTrackerName(resources)

        resources.getString(
            R.string.tm_unselected_tracker_,
            readableTrackerName,
            index + 1,
            totalItems,
            dataTypeName
        )
    }
}

/**
 * Builds the selected-state text and appends the last-update text when one exists.
 */
fun DeviceData.getSelectedAnnouncement(
    index: Int,
    totalItems: Int,
    dataTypeName: String,
    resources: Resources,
): String {
    val readableTrackerName = getReadableTrackerName(resources)

    var announcement = resources.getString(
        R.string.tm_selected_tracker_,
        readableTrackerName,
        index + 1,
        totalItems,
        dataTypeName
    )

    // Appended directly with no separator. A null or empty lastPullDateTime adds an empty string,
    // leaving the selected text unchanged.
    announcement += if (!lastPullDateTime.isNullOrEmpty()) {
        resources.getString(
            R.string.tm_last_update_,
            lastPullDateTime
        )
    } else {
        ""
    }
    return announcement
}

/**
 * When partner equals the one literal checked here, a fixed string resource is used. Every other
 * partner is named by its deviceName.
 */
fun DeviceData.getReadableTrackerName(resources: Resources): String {
    return if (partner == "uarecord") {
        resources.getString(R.string.tm_tracker_ua_record)
    } else {
        deviceName
    }
}
