package com.calrovo.galvovan.common.ui.recyclerview

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [marginDp] of space above every item but the first, so a vertical list's items stand apart.
 */
class VerticalMarginDecoration(context: Context?, marginDp: Int) : RecyclerView.ItemDecoration() {
    private val margin = ((context?.resources ?: Resources.getSystem()).displayMetrics.density * marginDp).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = margin
        }
    }
}
