/*
 * Builds one row of the My Data list from a MyDataItemContent and binds it to an inflated
 * ItemMyDataBinding. It shows the data type name as an accessibility heading with its summary.
 * Exactly one of the tracking-status text and the tracking-off view is shown. The last-update line
 * appears only when the content allows it. Tapping the arrow icon or the whole row passes the data
 * type id and name to the supplied onClick.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.devices.interactor.MyDataItemContent
import com.calrovo.galvovan.devices.presentation.databinding.ItemMyDataBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class MyDataListItem(
    override val content: MyDataItemContent,
    private val onClick: (dataTypeId: String, dataTypeName: String) -> Unit,
) : Item<ItemMyDataBinding> {
    /**
     * The row identity is the data type id, so two items for the same data type share an id even
     * when their other content differs.
     */
    override val id: String = content.dataTypeId

    override val viewBindingProvider: ViewBindingProvider<ItemMyDataBinding> =
        object : ViewBindingProvider<ItemMyDataBinding> {
            override val viewBindingType: Class<ItemMyDataBinding> = ItemMyDataBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ItemMyDataBinding = ItemMyDataBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ItemMyDataBinding.bindContent() {
        dataType.setAccessibilityHeadingCompat(true)
        dataType.text = content.dataTypeName
        dataSummary.text = content.dataTypeSummary
        trackerStatus.text = content.trackingStatus
        // The tracking status and tracking-off views are driven by opposite conditions, so exactly
        // one of them is visible for any isTrackingOn value.
        trackerStatus.visibleOnlyIf(content.isTrackingOn, false)
        trackerStatusOff.visibleOnlyIf(!content.isTrackingOn, false)
        // Visibility and text are set independently; the text can be empty while the view is
        // hidden.
        lastUpdateTimestamp.visibleOnlyIf(content.lastUpdateTimeStampVisible)
        lastUpdateTimestamp.text = content.lastUpdate
        nextIcon.contentDescription = "select tracker for ${content.dataTypeName}"

        // The arrow icon and the whole row call the same callback with the same arguments, so both
        // taps have the same effect.
        nextIcon.setOnClickListener {
            onClick(content.dataTypeId, content.dataTypeName)
        }
        myDataItem.setOnClickListener {
            onClick(content.dataTypeId, content.dataTypeName)
        }
    }

    /**
     * onClick is compared by reference, so items built with separate lambda instances are unequal
     * even when their content matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyDataListItem) return false

        if (content != other.content) return false
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "MyDataListItem(content=$content, onClick=$onClick)"
    }
}
