/*
 * Binds one data-type row: a heading with the data type's name, a tracking status tinted with the
 * content's colour, and a switch that starts in the content's state. The switch's track is greyed
 * while it is off. Tapping anywhere on the row goes through the switch, so both the row and the
 * switch reach the same checked listener. That listener retints the track and passes
 * content.dataTypeId, content.dataTypeName and the new checked state to the callback given at
 * construction.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.graphics.PorterDuff
import com.calrovo.galvovan.common.ui.ext.getUnthemedColor
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setCustomAccessibility
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.ItemDataTypeBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.DataTypeContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class DataTypeListItem(
    override val content: DataTypeContent,
    private val onSwitchChanged: (deviceId: String, dataType: String, used: Boolean) -> Unit
) : Item<ItemDataTypeBinding> {

    override val viewBindingProvider = ViewBindingProvider(ItemDataTypeBinding::inflate)
    override val id = content.dataTypeId

    override fun ItemDataTypeBinding.bindContent() {
        dataType.apply {
            setAccessibilityHeadingCompat(true)
            text = content.dataTypeName
        }
        trackingStatus.text = content.trackingStatus
        trackingStatus.setTextColor(
            root.resources.getUnthemedColor(content.trackerStatusColor)
        )
        // The old listener is removed before the bound state is restored, because setting
        // isChecked fires a checked listener. Without this, rebinding a reused view would report a
        // toggle the user never made.
        icSwitch.setOnCheckedChangeListener(null)
        icSwitch.isChecked = content.isSwitchOn

        // The grey track tint is applied only while the switch is unchecked.
        val tintTrack = { isChecked: Boolean ->
            if (isChecked) {
                icSwitch.trackDrawable.clearColorFilter()
            } else {
                icSwitch.trackDrawable.setColorFilter(
                    root.resources.getColor(R.color.grey600),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // Tints the track for the bound state now, because the listener that retints on later
        // changes is attached only at the end of binding.
        tintTrack(icSwitch.isChecked)

        dataTypeItem.setCustomAccessibility(
            announcement = {
                if (content.isSwitchOn) {
                    // The position is read out one-based. For example, itemIndex 0 with totalItem
                    // 3 is announced as item 1 of 3.
                    root.resources.getString(
                        R.string.tm_tracking_for_data_type_on,
                        content.dataTypeName,
                        content.itemIndex.plus(1),
                        content.totalItem
                    )
                } else {
                    root.resources.getString(
                        R.string.tm_tracking_for_data_type_off,
                        content.dataTypeName,
                        content.itemIndex.plus(1),
                        content.totalItem
                    )
                }
            }
        )
        dataTypeItem.setOnClickListener {
            // performClick toggles the switch, which fires its checked listener, so a row tap
            // follows the same path as a direct switch tap.
            icSwitch.performClick()
        }
        // This listener is attached last, so only changes made after binding reach
        // onSwitchChanged.
        icSwitch.setOnCheckedChangeListener { _, isChecked ->
            tintTrack(isChecked)
            onSwitchChanged(content.dataTypeId, content.dataTypeName, isChecked)
        }
    }
}
