/*
 * Circle page indicator for a RecyclerView where each dot covers four items; it replaces the
 * scroll listeners so the snapped item's group selects the dot, animating only when the group
 * changes.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import me.relex.circleindicator.CircleIndicator2
import kotlin.math.ceil

class CustomCircleIndicator2(context: Context?, attrs: AttributeSet?) :
  CircleIndicator2(context, attrs) {

  private val mCustomOnScrollListener: RecyclerView.OnScrollListener = object :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      val snapPosition = getSnapPosition(recyclerView.layoutManager)
      if (snapPosition == RecyclerView.NO_POSITION) {
        return
      }
      // Integer division groups items, so snap positions 0–3 give dot 0 and 4–7 give dot 1.
      val dotPosition = snapPosition / 4
      if (mLastPosition == dotPosition) {
        return
      }
      animatePageSelected(dotPosition)
      mLastPosition = dotPosition
    }
  }

  override fun attachToRecyclerView(
    recyclerView: RecyclerView,
    snapHelper: SnapHelper
  ) {
    super.attachToRecyclerView(recyclerView, snapHelper)
    // Clears all scroll listeners, so only this grouped listener drives dot changes.
    recyclerView.clearOnScrollListeners()
    recyclerView.addOnScrollListener(mCustomOnScrollListener)
  }

  override fun createIndicators(
    length: Int,
    currentPosition: Int
  ) {
    // For example, 10 items give ceil(2.5) = 3 dots.
    super.createIndicators(ceil(length / 4.0).toInt(), currentPosition)
  }
}
