/*
 * Feeds a ViewPager with one StrideCalendarView per month in a private list, which setData
 * replaces. The first and last pages are flagged from their position. Each page receives the
 * month-switch, more-info and step-count callbacks given to the constructor. getDataForMonth looks
 * up a month's data in the same list.
 */
package com.calrovo.galvovan.stride.presentation

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.calrovo.galvovan.common.model.ExperienceFlavor
import com.calrovo.galvovan.stride.interactor.model.StrideCalendarPageData
import com.calrovo.galvovan.stride.presentation.view.StrideCalendarView
import java.time.LocalDate

class StrideCalendarPagerAdapter(
    private val experienceFlavor: ExperienceFlavor,
    private val switchMonthListener: SwitchMonthListener,
    private val moreInfoClickListener: (() -> Unit)?,
    private val showStepCountAction: ((LocalDate, Int) -> Unit)?
) : PagerAdapter() {

  /**
   * The order of this list is the page order. Index 0 is flagged as the first month and the last
   * index as the last month.
   */
  private val dashCalendarDataList = ArrayList<StrideCalendarPageData>()

  fun setData(newDashCalendarDataList: List<StrideCalendarPageData>, isForce: Boolean) {
    // Lists are compared element by element, so an equal new list leaves the pages alone unless
    // isForce is true. isForce rebuilds them even with unchanged data.
    if (dashCalendarDataList != newDashCalendarDataList || isForce) {
      dashCalendarDataList.clear()
      dashCalendarDataList.addAll(newDashCalendarDataList)
      notifyDataSetChanged()
    }
  }

  fun getDataForMonth(year: Int, month: Int): StrideCalendarPageData? {
        // Returns the first entry whose firstDayOfMonth matches both year and month, or null when
        // none does. For example, (2024, 3) matches only a March 2024 entry.
        return dashCalendarDataList.find {
            it.firstDayOfMonth.monthValue == month && it.firstDayOfMonth.year == year
        }
  }

  /**
   * The page key returned by instantiateItem is the view itself, so this check compares it
   * directly.
   */
  override fun isViewFromObject(view: View, obj: Any) = view == obj

  override fun getCount() = dashCalendarDataList.size

  override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = StrideCalendarView(container.context, null).apply {
      // These flags are fixed when a page is created. getItemPosition returns POSITION_NONE, so
      // existing pages are recreated after notifyDataSetChanged.
      isFirstMonth = isFirstMonth(position)
      isLastMonth = isLastMonth(position)
      dashCalendarData = dashCalendarDataList[position]
      switchMonthListener = this@StrideCalendarPagerAdapter.switchMonthListener
      moreInfoClickListener = this@StrideCalendarPagerAdapter.moreInfoClickListener
      showStepCountAction = this@StrideCalendarPagerAdapter.showStepCountAction
      // The tag is the position as a string, for example "0" for the first page. This lets code
      // that holds the container find a page's view.
      tag = position.toString()
    }
    container.addView(view)
    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
    container.removeView(view as View)
  }

  private fun isLastMonth(position: Int): Boolean {
    return position == count - 1
  }

  private fun isFirstMonth(position: Int): Boolean {
    return position == 0
  }

}
