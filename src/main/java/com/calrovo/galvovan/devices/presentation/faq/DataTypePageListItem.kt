/*
 * One list row for a partner's data type. It shows the data type's value and reports taps on
 * either the row or its arrow icon through the same callback, with the partner and the data type
 * as strings.
 */
package com.calrovo.galvovan.devices.presentation.faq

import com.calrovo.galvovan.devices.interactor.FaqDataTypeData
import com.calrovo.galvovan.devices.presentation.databinding.ItemFaqDevicesBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class DataTypePageListItem(
    override val content: FaqDataTypeData,
    private val onClick: (partner: String, dataType: String) -> Unit
) : Item<ItemFaqDevicesBinding> {
    /**
     * Joins partner and data type; for example, partner "a" and a data type whose string form is
     * "steps" give "a:steps", while a null data type gives "a:null".
     */
    override val id: String = "${content.partner}:${content.dataType}"
    override val viewBindingProvider: ViewBindingProvider<ItemFaqDevicesBinding> =
        ViewBindingProvider(ItemFaqDevicesBinding::inflate)

    override fun ItemFaqDevicesBinding.bindContent() {
        // The label uses the data type's value, but clicks pass its toString(), so the two can
        // differ.
        faqDevicesName.text = content.dataType?.value

        faqDevicesItem.setOnClickListener {
            // A null data type is sent as an empty string.
            onClick(content.partner, content.dataType?.toString() ?: "")
        }
        faqDevicesNextIcon.setOnClickListener {
            onClick(content.partner, content.dataType?.toString() ?: "")
        }
    }
}
