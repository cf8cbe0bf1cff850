/*
 * Renders one day of check-in progress as a list item. bindContent reads the icon state from the
 * content, shows or hides the current-day marker, sets the status drawable, and then sets the root
 * view's right margin.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress

import android.view.View
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.dpToPx
import com.calrovo.galvovan.common.ui.ext.setVisibleElseInvisible
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemPoCheckInProgressBinding

class CheckInProgressIconItem(
    override val content: CheckInProgressIconContent
) : Item<ItemPoCheckInProgressBinding> {

    /**
     * The content itself serves as the id, so two days with equal state and margin flag produce
     * equal ids.
     */
    override val id = content
    override val viewBindingProvider: ViewBindingProvider<ItemPoCheckInProgressBinding> =
        ViewBindingProvider(
            { layoutInflater, parent, attachToRoot ->
                ItemPoCheckInProgressBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )
            }
        )

    override fun ItemPoCheckInProgressBinding.bindContent() {
        currentDayIcon.setVisibleElseInvisible(content.checkInProgressIcon.currentDayIconVisible)
        hasCheckedInIcon.setImageResource(content.checkInProgressIcon.checkInIcon)
        setMarginSpace(root, content.includeRightMargin)
    }

    /**
     * Both branches overwrite all four margins, so a recycled view does not keep the 6dp gap from
     * an earlier binding. The cast assumes the parent supplies MarginLayoutParams.
     */
    private fun setMarginSpace(icon: View, includeRightMargin: Boolean) {
        if (includeRightMargin) {
            val params = icon.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, icon.context.dpToPx(6), 0)
            icon.layoutParams = params
        } else {
            val params = icon.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            icon.layoutParams = params
        }
    }
}
