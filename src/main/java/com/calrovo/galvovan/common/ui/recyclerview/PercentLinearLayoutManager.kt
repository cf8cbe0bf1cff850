/*
 * Every layout params the manager creates goes through one helper, whether it is a default, copied
 * from another params or inflated from attributes. The helper overwrites the size along the scroll
 * axis with percentOfScreen of the manager's current size minus padding. The other dimension stays
 * as the superclass set it, and the sizes are read anew on each call.
 */
package com.calrovo.galvovan.common.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PercentLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private val percentOfScreen: Float
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return scaledLayoutParams(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return scaledLayoutParams(super.generateLayoutParams(lp))
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return scaledLayoutParams(super.generateLayoutParams(c, attrs))
    }

    // Sizes the item along the scroll axis to a fraction of the available space.
    private fun scaledLayoutParams(layoutParams: RecyclerView.LayoutParams) =
        layoutParams.apply {
            when (orientation) {
                // For example, a width of 1080 with 40 padding on each side and percentOfScreen
                // 0.8 gives 1000 * 0.8 = 800, and toInt drops any fraction.
                HORIZONTAL -> width = (horizontalSpace * percentOfScreen).toInt()
                VERTICAL   -> height = (verticalSpace * percentOfScreen).toInt()
            }
        }

    private val horizontalSpace: Int
        get() = width - paddingStart - paddingEnd

    private val verticalSpace: Int
        get() = height - paddingTop - paddingBottom
}
