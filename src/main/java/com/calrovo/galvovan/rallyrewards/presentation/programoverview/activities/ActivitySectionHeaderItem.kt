/*
 * List row for a section title, marked as an accessibility heading so screen readers can move
 * between sections. The title string is both content and id, so equal titles share an identity.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.widget.TextView
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

internal class ActivitySectionHeaderItem(override val content: String) : Item {

    override val layout = R.layout.item_po_activity_section_header
    override val id = content

    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.po_section_title).text = content
        findViewById<TextView>(R.id.po_section_title).setAccessibilityHeadingCompat(true)
    }
}
