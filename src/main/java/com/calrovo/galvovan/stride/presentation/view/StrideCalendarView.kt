/*
 * Draws one month of step check-ins as a Sunday-first grid of 42 day cells in six rows of seven,
 * and lets the user move between months and select single days. Construction runs init() for
 * theme-dependent colours and drawables, then initViews() to collect the cells, then
 * initCalendar(), which does nothing until data arrives. Assigning dashCalendarData lays the month
 * out again through initCalendar(), writes per-day accessibility text and progress, and then
 * clicks the stored selected cell. currentHighlightedIndex is the selection state that
 * initCalendar(), the day click listeners and resetSelection() read and move.
 */
package com.calrovo.galvovan.stride.presentation.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.common.ext.isToday
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.ui.ext.invisible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.stride.interactor.model.StrideCalendarPageData
import com.calrovo.galvovan.stride.interactor.model.StrideCheckIn
import com.calrovo.galvovan.stride.presentation.R
import com.calrovo.galvovan.stride.presentation.SwitchMonthListener
import com.calrovo.galvovan.stride.presentation.databinding.ViewStrideCalendarBinding
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import org.koin.core.component.KoinComponent

class StrideCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), KoinComponent {

    /**
     * Captured once when the view is created and never reassigned in this class, so a view kept
     * alive past midnight still treats the earlier date as today.
     */
    private var today = LocalDateTime.now()

    var dashCalendarData: StrideCalendarPageData? = null
        set(value) {
            field = value
            value?.let { dashCalendarData ->
                initCalendar()
                val calLocalDate = dashCalendarData.firstDayOfMonth
                // After initCalendar() only the cells holding days of this month are visible, so
                // each gets a zero-step description first and check-ins below overwrite it; the
                // goal passed here is a fixed 7500, not maxSteps.
                val emptyDays = days.filter { it.visibility == VISIBLE }
                emptyDays.forEach {
                    it.contentDescription = getDayContentDescription(0, it.centerText.toInt(), 7500, calLocalDate!!)
                }
                dashCalendarData.checkIns.forEach { checkIn: StrideCheckIn ->
                    val view = days.getOrNull(checkIn.dayOfMonth - 1 + getFirstDayIndex())
                    if (view != null) {
                        view.contentDescription = getDayContentDescription(checkIn.steps, view.centerText.toInt(), 7500, calLocalDate!!)
                    }

                    // Ratio of steps to the goal, e.g. 3750 / 7500 = 0.5; it is not clamped here,
                    // so days over the goal pass values above 1.
                    val percentage: Float = (checkIn.steps.toFloat() / dashCalendarData.maxSteps.toFloat())
                    // Only today's check-in is drawn with the current-day drawables.
                    if (isToday(calLocalDate!!.year, calLocalDate.month.value, checkIn)) {
                        view?.setProgress(percentage, true, curDayDrawable, curDayCompletedDrawable)
                    } else {
                        view?.setProgress(percentage, true)
                    }
                }
                // initCalendar() stored today's slot here when this is the current month;
                // otherwise the value left from before is used, and -1 matches no cell.
                days.getOrNull(currentHighlightedIndex)?.callOnClick()
            }
        }

    /**
     * Set to false in init(); every setHighlighted call in this class checks it first.
     */
    private var enableHighlight = false
    /**
     * Chosen per design system in init(); initCalendar() attaches day click listeners only when it
     * is true.
     */
    private var enableDayClick = false
    private var headerBgColor: Int? = null
    private var headerTextColor: Int? = null
    private var bodyBgColor: Int? = null
    /**
     * Holds a DittoColor ordinal, turned back into a DittoColor in initCalendar().
     */
    private var moreInfoTintColor: Int? = null

    private var prevMonthArrowDrawable: Drawable? = null
    private var nextMonthArrowDrawable: Drawable? = null

    private val viewBinding: ViewStrideCalendarBinding =
        ViewStrideCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    private var curDayDrawable: Drawable? = null
    private var curDayCompletedDrawable: Drawable? = null
    private var curDayTextColor: Int? = null
    private val days = mutableListOf<StrideCalendarDayView>()

    /**
     * Read only by initMonthArrows(), where an arrow is shown only for an explicit false, so null
     * hides it; a change takes effect on the next initCalendar().
     */
    var isFirstMonth: Boolean? = null
    var isLastMonth: Boolean? = null
    private val locale = Locale.US

    /**
     * Whether to show left and right arrow
     *
     * > _Note:_ The default value is `true` and you should set this value to `false` to hide those arrows
     */
    private var showNavArrow = true

    /**
     * Listener that handles switch between month calendar
     */
    var switchMonthListener: SwitchMonthListener? = null

    /** Used to keep track so we can unhighlight when new day is selected */
    private var currentHighlightedIndex = -1

    /**
     * Invoked from a day click with that day's date and its step count.
     */
    var showStepCountAction: ((date: LocalDate, count: Int) -> Unit)? = null
    var moreInfoClickListener: (() -> Unit)? = null

    init {
        init()
        initViews()
        initCalendar()
    }

    /**
     * Midnight of the last day of the displayed month, or null without data.
     */
    fun getLastDayOfMonth(): LocalDateTime? {
        return dashCalendarData?.firstDayOfMonth?.let { firstDay ->
            LocalDateTime.of(firstDay.year, firstDay.monthValue, firstDay.lengthOfMonth(), 0, 0)
        }
    }

    /**
     * DayOfWeek values run Monday = 1 to Sunday = 7, so rem 7 maps Sunday to 0 and Saturday to 6,
     * matching the Sunday-first grid; -1 without data.
     */
    fun getFirstDayIndex(): Int {
        return dashCalendarData?.firstDayOfMonth?.dayOfWeek?.value?.rem(7) ?: -1
    }

    /**
     * Slot of the month's last day: a 31-day month starting Wednesday gives 3 + 31 - 1 = 33.
     */
    fun getLastDayIndex(): Int {
        val lastDayOfMonth = getLastDayOfMonth() ?: return -1
        return (getFirstDayIndex() + lastDayOfMonth.dayOfMonth) - 1
    }

    /**
     * In the current month this is today's slot; in any other month it is the last day's slot, and
     * with no data it is days.size, one past the last cell.
     */
    fun getLastAvailableDay(): Int {
        return if (today.year == dashCalendarData?.firstDayOfMonth?.year && today.monthValue == dashCalendarData?.firstDayOfMonth?.monthValue) {
            getFirstDayIndex() + today.dayOfMonth - 1
        } else {
            getFirstDayIndex() + (dashCalendarData?.firstDayOfMonth?.lengthOfMonth() ?: return days.size) - 1
        }
    }

    /**
     * Counts check-ins whose steps reach maxSteps; 0 without data.
     */
    fun getDaysCompleted(): Int {
        return dashCalendarData?.checkIns?.filter {
            it.steps >= dashCalendarData!!.maxSteps
        }?.count() ?: 0
    }

    /**
     * Must run before initViews(), which applies the header and body colours chosen here.
     */
    private fun init() {
        showNavArrow = true
        enableHighlight = false

        // Drawables for the current day
        curDayDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_today_nonumber)
        curDayCompletedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_goal_today)
        curDayTextColor = Color.BLACK

        // Day clicks are enabled only outside the ZALDATIX design system.
        if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) {
            // ZALDATIX
            enableDayClick = false
            headerTextColor = Color.WHITE
            headerBgColor = Ditto.theme.colors.brand
            bodyBgColor = Ditto.theme.colors.white
            moreInfoTintColor = DittoColor.WHITE.ordinal
            prevMonthArrowDrawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_stride_prev_arrow)
            nextMonthArrowDrawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_stride_next_arrow)
        } else {
            // other design systems
            enableDayClick = true
            // Outside ZALDATIX the header text reuses the current-day text colour set just above.
            headerTextColor = curDayTextColor
            headerBgColor = ContextCompat.getColor(context, R.color.bg_off_white)
            bodyBgColor = ContextCompat.getColor(context, R.color.bg_off_white)
            moreInfoTintColor = DittoColor.FEEDBACK_INFO.ordinal
            prevMonthArrowDrawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_arrow_left_gray)
            nextMonthArrowDrawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_arrow_right_gray)
        }
    }

    /**
     * Returns at once while dashCalendarData is null. Otherwise it resets all 42 cells and redraws
     * the whole month, which is why the data setter can call it on every change.
     */
    private fun initCalendar() {
        viewBinding.apply {
            val dashCalendarData: StrideCalendarPageData = dashCalendarData ?: return
            // Title such as "March 2024", in the US locale.
            titleMonthYear.text = String.format(
                locale,
                "%s %s",
                dashCalendarData.firstDayOfMonth?.month?.getDisplayName(TextStyle.FULL, locale),
                dashCalendarData.firstDayOfMonth?.year
            )
            headerTextColor?.let { titleMonthYear.setTextColor(it) }

            moreInfo.setOnClickListener {
                moreInfoClickListener?.invoke()
            }
            moreInfoTintColor?.let { moreInfo.dittoTintColor = DittoColor.fromOrdinal(it) }

            // set up month navigation arrows
            initMonthArrows()

            val lastIndex = getLastDayIndex()
            val lastDay = getLastAvailableDay()
            val firstIndex = getFirstDayIndex()

            // Every cell is made visible first so hidden slots from a previous month do not carry
            // over.
            for (i in days.indices) {
                days.getOrNull(i)?.visibility = View.VISIBLE
            }
            val lastRange = lastIndex + 1 until days.size
            val firstRange = 0 until firstIndex
            // Joins both ranges into one list: the slots before the first day and after the last.
            val disabledRanges = firstRange + lastRange
            for (index in disabledRanges) {
                days.getOrNull(index)?.visibility = View.INVISIBLE
            }
            // Days after today in the current month; for other months lastDay equals lastIndex and
            // the range is empty.
            for (i in lastDay + 1..lastIndex) {
                days.getOrNull(i)?.setUnCheckedImage(null)
            }
            var dayCount = 0
            // Numbers the slots firstIndex..lastIndex as 1, 2, 3 and so on.
            for (i in firstIndex..lastIndex) {
                days.getOrNull(i)?.centerText = String.format("%s", ++dayCount)
            }

            // Only in the current month is today's cell coloured and its slot stored as the
            // selection.
            if (dashCalendarData.firstDayOfMonth?.year == today.year &&
                dashCalendarData.firstDayOfMonth?.monthValue == today.monthValue
            ) {
                days.getOrNull(lastDay)?.let { view ->
                    curDayTextColor?.let {
                        view.setTextColor(it)
                    }
                    if (enableHighlight) {
                        view.setHighlighted(true)
                    }
                    currentHighlightedIndex = lastDay
                }
            }

            // Slot 35 starts the sixth row: a 31-day month starting Friday (5) ends at 35 and
            // needs it, one starting Wednesday ends at 33 and does not.
            if (lastIndex < 35) {
                weekRow5.root.visibility = GONE
            } else {
                weekRow5.root.visibility = VISIBLE
            }

            titleMonthYear?.let {
                strideCalendarView.contentDescription = buildContentDescription()
            }
            days.forEachIndexed { index, view ->
                if (enableHighlight) {
                    view.setHighlighted(false)
                }
                // Clears all progress; the dashCalendarData setter paints the check-ins
                // afterwards.
                view.setProgress(0f, false)

                // handle day click
                if (enableDayClick) {
                    dashCalendarData?.let { calendarData ->
                        val firstDayIndex = getFirstDayIndex()
                        // Date for this slot; padding slots give dates in the neighbouring months
                        // because the offset is negative or past the month end.
                        val dayClicked = calendarData.firstDayOfMonth.plusDays((index - firstDayIndex).toLong())
                        // Cleared first so a listener from an earlier layout does not stay on a
                        // cell whose date is now in the future.
                        view.setOnClickListener(null)
                        // Compares with LocalDate.now() at layout time, not with the captured
                        // today field.
                        if (!dayClicked.isAfter(LocalDate.now())) { // make sure we don't do anything for future dates
                            view.setOnClickListener {
                                if (currentHighlightedIndex != index) {
                                    // Check-ins are read here by position (slot minus first
                                    // index), not by dayOfMonth as in the setter, so position i is
                                    // taken as day i + 1.
                                    if (index - firstDayIndex < calendarData.checkIns.size) { // step count exists
                                        // Repaints the previously selected day without current-day
                                        // drawables when its slot maps to a check-in position.
                                        if (currentHighlightedIndex != -1 && currentHighlightedIndex >= firstDayIndex && currentHighlightedIndex - firstDayIndex < calendarData.checkIns.size) {
                                            val oldDay = days[currentHighlightedIndex]
                                            val oldStepData = calendarData.checkIns[currentHighlightedIndex - firstDayIndex]

                                            if (enableHighlight) {
                                                oldDay.setHighlighted(false)
                                                view.setHighlighted(true)
                                            }
                                            val oldPercentage = oldStepData.steps.toFloat() / calendarData.maxSteps
                                            oldDay.setProgress(oldPercentage, false)
                                        }

                                        // handle new highlighted
                                        val stepData = calendarData.checkIns[index - firstDayIndex]
                                        // The newly selected day is drawn with the current-day
                                        // drawables, so the selection looks like today's cell.
                                        view.setProgress(stepData.steps.toFloat() / calendarData.maxSteps, false, curDayDrawable, curDayCompletedDrawable)
                                        currentHighlightedIndex = index

                                        showStepCountAction?.invoke(dayClicked, stepData.steps)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drawables are set before the visibility check, so hidden arrows still carry the theme's
     * images.
     */
    private fun initMonthArrows() {
        viewBinding.apply {
            prevMonthArrow.setImageDrawable(prevMonthArrowDrawable)
            nextMonthArrow.setImageDrawable(nextMonthArrowDrawable)

            if (!showNavArrow) {
                prevMonthArrow.invisible()
                nextMonthArrow.invisible()
                return
            }

            // The second argument is passed through to visibleOnlyIf unchanged.
            prevMonthArrow.visibleOnlyIf(isFirstMonth == false, false)
            nextMonthArrow.visibleOnlyIf(isLastMonth == false, false)

            prevMonthArrow.setOnClickListener {
                switchMonthListener?.goToPreMonth()
            }
            nextMonthArrow.setOnClickListener {
                switchMonthListener?.goToNextMonth()
            }
        }
    }

    /**
     * In the current month the text starts with today's full date, e.g. "Tue, March 5, 2024"; in
     * other months with "March 2024".
     */
    private fun buildContentDescription(): String {
        var formattedDateString = if (today.year == dashCalendarData?.firstDayOfMonth?.year && today.month == dashCalendarData?.firstDayOfMonth?.month) {
            today.format(TODAY_DATE_FORMATTER) // show standard date format
        } else {
            dashCalendarData?.firstDayOfMonth?.format(MONTH_YEAR_DATE_FORMATTER) ?: ""
        }
        val fullyCompletedDays = resources.getString(R.string.stride_x_days_fully_completed, dashCalendarData?.dailyCompletions)
        // Partial days have between 1 and goal - 1 steps, with 7500 used when maxSteps is null.
        val partiallyCompletedDays = resources.getString(
            R.string.stride_x_days_partially_completed,
            dashCalendarData?.checkIns?.count { it.steps < (dashCalendarData?.maxSteps ?: 7500) && it.steps > 0 } ?: 0
        )
        // Days without activity are visible cells minus full minus partial days, e.g. 30 - 10 - 5
        // = 15.
        val totalLessPartiallyLessFullCompletedDays = resources.getString(
            R.string.stride_x_days_with_no_step_activity,
            days.count { it.visibility == VISIBLE } - (dashCalendarData?.dailyCompletions ?: 0)
                - (dashCalendarData?.checkIns?.count { it.steps < (dashCalendarData?.maxSteps ?: 7500) && it.steps > 0 } ?: 0)
        )
        // The three counts are appended with "... " between each part.
        formattedDateString += "... $fullyCompletedDays" +
            "... $partiallyCompletedDays" +
            "... $totalLessPartiallyLessFullCompletedDays"
        return formattedDateString
    }

    private fun initViews() {
        viewBinding.apply {
            // Short weekday names in the US locale, e.g. "Sun".
            weekSunday.text = DayOfWeek.SUNDAY.getDisplayName(TextStyle.SHORT, locale)
            weekMonday.text = DayOfWeek.MONDAY.getDisplayName(TextStyle.SHORT, locale)
            weekTuesday.text = DayOfWeek.TUESDAY.getDisplayName(TextStyle.SHORT, locale)
            weekWednesday.text = DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.SHORT, locale)
            weekThursday.text = DayOfWeek.THURSDAY.getDisplayName(TextStyle.SHORT, locale)
            weekFriday.text = DayOfWeek.FRIDAY.getDisplayName(TextStyle.SHORT, locale)
            weekSaturday.text = DayOfWeek.SATURDAY.getDisplayName(TextStyle.SHORT, locale)

            val weekRows = arrayOf(
                weekRow0,
                weekRow1,
                weekRow2,
                weekRow3,
                weekRow4,
                weekRow5
            )
            // This order fixes the slot index: row r, column c (Sunday = 0) is r * 7 + c, 42 cells
            // in all; running it again would append duplicates, so it runs once from init.
            weekRows.forEach { weekRow ->
                with(weekRow) {
                    days.add(dayViewSunday)
                    days.add(dayViewMonday)
                    days.add(dayViewTuesday)
                    days.add(dayViewWednesday)
                    days.add(dayViewThursday)
                    days.add(dayViewFriday)
                    days.add(dayViewSaturday)
                }
            }
        }

        // Uses the colours chosen in init(), which must already have run.
        headerBgColor?.let {
            viewBinding.monthHeader.setBackgroundColor(it)
        }
        bodyBgColor?.let {
            viewBinding.strideCalendarView.setBackgroundColor(it)
        }
    }

    /**
     * Moves the selection back to today's slot, repainting the old selected day plainly.
     */
    fun resetSelection() {
        val currentDashCalendarData: StrideCalendarPageData = dashCalendarData ?: return

        // Leaves everything as is when nothing is selected, the slot maps to no check-in position,
        // or the selected date is today; orTrue treats a null result as today.
        if (currentHighlightedIndex == -1 ||
            currentHighlightedIndex < getFirstDayIndex() ||
            currentHighlightedIndex - getFirstDayIndex() >= currentDashCalendarData.checkIns.size ||
            currentDashCalendarData.firstDayOfMonth.plusDays(currentHighlightedIndex - getFirstDayIndex().toLong()
            )?.isToday().orTrue()
        ) {
            return
        } else {
            val oldDay = days[currentHighlightedIndex]
            val oldStepData = currentDashCalendarData.checkIns[currentHighlightedIndex - getFirstDayIndex()]

            if (enableHighlight) {
                oldDay.setHighlighted(false)
            }
            oldDay.setProgress(oldStepData.steps.toFloat() / currentDashCalendarData.maxSteps, false)
        }

        // Only in the current month does the selection return to today's slot.
        if ((
                (today.year == currentDashCalendarData.firstDayOfMonth?.year) &&
                    (today.month.value == currentDashCalendarData.firstDayOfMonth?.month?.value)
                )
        ) { // unhighlight old day and highlight new day
            currentHighlightedIndex = getLastAvailableDay()

            val view = days.getOrNull(currentHighlightedIndex) ?: return
            if (enableHighlight) {
                view.setHighlighted(true)
            }
            // Today is drawn with current-day drawables only when a check-in exists at its
            // position.
            if (currentHighlightedIndex - getFirstDayIndex() < currentDashCalendarData.checkIns.size) {
                val stepData = currentDashCalendarData.checkIns[currentHighlightedIndex - getFirstDayIndex()]
                days[currentHighlightedIndex].setProgress(
                    stepData.steps.toFloat() / currentDashCalendarData.maxSteps,
                    false,
                    curDayDrawable,
                    curDayCompletedDrawable
                )
            }
        } else {
            // Outside the current month no cell stays selected.
            currentHighlightedIndex = -1
        }
    }

    /**
     * The label reads "today March 5, 2024" for today and "Tue, March 5, 2024" otherwise, so day 5
     * is firstDayOfMonth plus 4 days.
     */
    fun getDayContentDescription(steps: Int, dayOfMonth: Int, maxSteps: Int, firstDayOfMonth: LocalDate): String {
        val today = if (isToday(firstDayOfMonth.year, firstDayOfMonth.monthValue, dayOfMonth)) {
            "today ${MONTH_DAY_YEAR_DATE_FORMATTER.format(firstDayOfMonth.plusDays(dayOfMonth.toLong() - 1))}"
        } else {
            TODAY_DATE_FORMATTER.format(firstDayOfMonth.plusDays(dayOfMonth.toLong() - 1))
        }

        // Zero or negative steps count as none and reaching maxSteps as completed; e.g. 8000 with
        // a goal of 7500 uses the completed text.
        val sb = if (steps <= 0) {
                resources.getString(R.string.stride_day_content_description_no_steps, today)
            } else if (steps >= maxSteps) {
                resources.getString(R.string.stride_day_content_description_completed, today, steps)
            } else {
                resources.getString(R.string.stride_day_content_description_partially_completed, today, steps)
            }

        return sb
    }

    /**
     * Compares against the today field captured at construction, not the current clock.
     */
    private fun isToday(year: Int, month: Int, checkIn: StrideCheckIn): Boolean {
        return (this.today.year == year && this.today.month.value == month && this.today.dayOfMonth == checkIn.dayOfMonth)
    }

    private fun isToday(year: Int, month: Int, dayOfMonth: Int): Boolean {
        return (this.today.year == year && this.today.month.value == month && this.today.dayOfMonth == dayOfMonth)
    }

    companion object {
        /**
         * Patterns built without a locale use the default locale, unlike the title and weekday
         * names, which use the US locale.
         */
        private val TODAY_DATE_FORMATTER = DateTimeFormatter.ofPattern("EEE, MMMM d, y")
        private val MONTH_YEAR_DATE_FORMATTER = DateTimeFormatter.ofPattern("MMMM y")
        private val MONTH_DAY_YEAR_DATE_FORMATTER = DateTimeFormatter.ofPattern("MMMM d, y")
    }
}
