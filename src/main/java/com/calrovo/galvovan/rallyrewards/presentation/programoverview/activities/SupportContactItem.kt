/*
 * Shows the support contact section as a list row, passing the phone callback and a wrapped FAQ
 * callback to the SupportContactView in its layout.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.view.SupportContactView

class SupportContactItem(
    private val resources: Resources,
    private val onPhoneClick: (String) -> Unit,
    private val onFAQClick: () -> Unit,
) : Item {

    override val content: String = resources.getString(R.string.po_support_contact_title)

    override val layout: Int
        get() = R.layout.item_po_support_contact

    /**
     * The id is the title string resolved once at construction, so every instance shares it and it
     * follows the device language.
     */
    override val id: String
        get() = content

    /**
     * Runs with ItemLayout as receiver, so findViewById searches this row.
     */
    override fun ItemLayout.bind() {
        findViewById<SupportContactView>(R.id.po_support_contact)
            .updateContactText(onPhoneClick)
        findViewById<SupportContactView>(R.id.po_support_contact)
            .updateFAQ { onFAQClick() }
    }
}
