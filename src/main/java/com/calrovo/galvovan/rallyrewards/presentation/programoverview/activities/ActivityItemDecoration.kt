/*
 * Adds a bottom gap below list rows based on the view type of each row and of the row after it,
 * comparing view types against layout resource ids. A gap is never added before a section header
 * or a k-of-n sub-activity row.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.common.ui.ext.dpToPx
import com.calrovo.galvovan.rallyrewards.presentation.R

class ActivityItemDecoration(context: Context, dpSize: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Converted from dp to pixels once, at construction.
     */
    private val marginPx: Int = context.dpToPx(dpSize)

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        var position = parent.getChildAdapterPosition(view)

        // The itemView type at the current position
        val currentViewType: Int? = if (position >= 0 && adapter.itemCount > 0 && position < adapter.itemCount) {
            adapter.getItemViewType(position)
        } else {
            null
        }

        // The itemView type of the item after the given one
        val nextViewType: Int? = if (position >= 0 && position < adapter.itemCount - 1) {
            // Pre-increment reads the following index; position is not used afterwards.
            adapter.getItemViewType(++position)
        } else {
            null
        }

        // && binds tighter than ||. An activity followed by an activity, or a sub-activity
        // followed by an activity, gets marginPx. An activity followed by a sub-activity, or a
        // header followed by an activity, gets none.
        if (isActivity(currentViewType) && isActivity(nextViewType) ||
            isSubActivity(currentViewType) && isActivity(nextViewType)
        ) {
            outRect.bottom = marginPx
        } else {
            outRect.setEmpty()
        }
    }

    /**
     * Section description rows also count as activities here, since only headers and
     * sub-activities are excluded.
     */
    private fun isActivity(viewType: Int?): Boolean {
        return !isSectionHeader(viewType) && !isSubActivity(viewType)
    }

    private fun isSubActivity(viewType: Int?): Boolean {
        return viewType == R.layout.item_po_k_of_n_sub_activity
    }

    private fun isSectionHeader(viewType: Int?): Boolean {
        return viewType == R.layout.item_po_activity_section_header
    }
}
