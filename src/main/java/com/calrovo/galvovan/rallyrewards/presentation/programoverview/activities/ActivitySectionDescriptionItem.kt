/*
 * List row that shows one section description string. The string is both content and id, so two
 * descriptions with the same text share an identity.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.widget.TextView
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

internal class ActivitySectionDescriptionItem(override val content: String) : Item {

    override val layout = R.layout.item_po_activity_section_description
    override val id = content

    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.po_section_description).text = content
    }
}
