/*
 * Shows a month-by-month step calendar with level and progress text, a carousel of info items and
 * sync and tracker buttons, all drawn from the StrideCalendarReadyContent that render receives.
 * The view model is built from the navigation arguments and receives clicks, month changes and
 * lifecycle calls. onViewCreated wires both pagers before any content arrives, and each render
 * then fills them. The calendar adapter gets this fragment as its SwitchMonthListener, so its
 * month arrows call goToPreMonth and goToNextMonth. A DataSetObserver is registered on the
 * calendar adapter in setupCalendarViewPager and removed again in onDestroyView.
 */
package com.calrovo.galvovan.stride.presentation

import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.model.ExperienceFlavor
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.util.fromHtml
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.stride.presentation.databinding.FragmentStrideCalendarBinding
import com.calrovo.galvovan.stride.presentation.view.StrideCalendarView
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.time.LocalDate
import java.time.LocalDateTime

internal class StrideCalendarFragment :
    BaseFragment<FragmentStrideCalendarBinding, StrideCalendarReadyContent>(),
    SwitchMonthListener {

    /**
     * Read lazily, so the arguments are only touched when the view model factory first runs.
     */
    private val navArgs by navArgs<StrideCalendarFragmentArgs>()

    override val viewModel: StrideCalendarViewModel by viewModel {
        // When startDate is absent, the text form of LocalDateTime.now() at view model creation is
        // passed instead.
        parametersOf(
            StrideArgsData(
                activityId = navArgs.activityId,
                startDate = navArgs.startDate ?: LocalDateTime.now().toString()
            ),
            navArgs.from
        )
    }
    /**
     * True only for the ZALDATIX design system. It selects the analytics event name and the toolbar
     * title.
     */
    private val isUhc = (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX)
    /**
     * Only screenName depends on isUhc; the tags, page argument and click info are the same for
     * both design systems.
     */
    override val amplitudeEventInfo = AmplitudeEventInfo(
        screenName = if (isUhc) "ActivityDetails" else "StrideActivityDetails",
        pageTags = listOf(PageTag.REWARDS),
        pageArgs = listOf("activityType=Step"),
        clickInfo = ClickInfo("activity-card", "cta")
    )

    override val adobeEventInfo = AdobeEventInfo(
        adobePageInfo = AdobePageInfo(
            pageName = "uhc:rallyapp:wellness:rewards:activity detail:step",
            siteSectionL1 = "wellness",
            siteSectionL2 = "rewards"
        )
    )

    private val experienceFlavor: ExperienceFlavor by inject()

    // Calendar step counts view pager
    internal val calendarAdapter = StrideCalendarPagerAdapter(
        experienceFlavor,
        this,
        { viewModel.onMoreInfoClick() },
        { day: LocalDate, rank: Int -> viewModel.showStepCountAction(day, rank) }
    )

    // Info items view pager
    internal val infoAdapter by viewScoped { Item.listAdapter() }

    /**
     * Starts true and is cleared after the first posted focus runs, so only the first month switch
     * sends the focus event twice.
     */
    private var setFocusOnFirstNavigation: Boolean = true

    /**
     * Kept so onDestroyView can unregister the same instance; it is null before the first view is
     * set up and after each view is destroyed.
     */
    private var calendarDataSetObserver: DataSetObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets a delegate rather than the SDK call, and the delegate passes this
        // fragment as the host for the authorization request.
        viewModel.onCreate(authorizeGoogleFitDelegate = { authorizeGoogleFit ->
            TrackerManagerSDK.getInstance().authorizeGoogleFit(this, authorizeGoogleFit)
        })
    }

    /**
     * When content is not visible, only the container is hidden and the method returns, so the
     * inner views keep whatever the last visible render set.
     */
    override fun FragmentStrideCalendarBinding.render(content: StrideCalendarReadyContent) {
        if (!content.isVisible) {
            container.gone()
            return
        }
        container.visible()
        congratsTitle.visibleOnlyIf(content.showCongrats)
        congratsTitle.setAccessibilityHeadingCompat(true)
        congratsBody.text = fromHtml(content.congratsBody)
        congratsBody.visibleOnlyIf(content.showCongrats)
        progressBody.text = fromHtml(content.progressBody)
        progressBody.visibleOnlyIf(content.showProgressBody)
        headerLevelGroup.visibleOnlyIf(content.showLevelGroup)
        content.headerLevelIconUrl.let {
            // The icon is loaded only when the level group is shown and the URL is non-empty;
            // otherwise headerLevelIcon keeps its previous image.
            if (content.showLevelGroup && (it.isNotEmpty())) {
                Glide.with(this@StrideCalendarFragment)
                    .load(it)
                    .into(headerLevelIcon)
            }
        }
        headerLevel.text = content.headerLevel
        headerLevel.contentDescription = resources.getString(
            R.string.current_level_vo,
            content.headerLevel
        )
        newLevelEffectiveDate.setVisibleElseGone(content.showNewLevelDate)
        newLevelEffectiveDate.text = content.newLevelDate
        progressTitle.setAccessibilityHeadingCompat(true)
        // Built from the link's current text, so the spoken label follows whatever text the layout
        // gave it.
        headerLink.contentDescription = resources.getString(
            R.string.x_button,
            headerLink.text
        )

        calendarAdapter.setData(
            content.calendarData,
            content.isForceRefresh
        )
        // Applied on every render; when the index differs from the current page, ViewPager calls
        // onPageSelected, which reports the month back to the view model.
        calendarViewPager.setCurrentItem(content.currentCalendarIndex)
        infoAdapter.submitList(
            content.infoItems.map {
                StrideInfoItem(it)
            }
        )
        // Both the binding and the accessibility delegate are replaced on every render; the
        // delegate reads the pager's live state when an event fires.
        infoIndicatorDots.setViewPager(infoViewPager)
        infoIndicatorDots.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onPopulateAccessibilityEvent(host, event)
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    // Moves to the next info page and wraps around, e.g. with 3 items at index 2
                    // it goes to (2 + 1) % 3 = 0; if there is no adapter, nothing happens.
                    val nextIndex = (infoViewPager.adapter?.itemCount)?.let { count ->
                        (infoViewPager.currentItem + 1) % count
                    }
                    nextIndex?.let { infoViewPager.setCurrentItem(it) }
                }
            }
        }
        extraTargetHit.visibleOnlyIf(content.showExtraStepTargetHit)
        extraTargetHit.text = content.extraStepTargetHit
        syncButton.text = content.syncButtonText
        syncButton.setOnClickListener { viewModel.onSyncClick() }
        syncButton.visibleOnlyIf(content.showSyncButton)
        turnTrackingOnButton.visibleOnlyIf(content.showTurnTrackerOnButton)
        turnTrackingOnButton.setOnClickListener { viewModel.onTurnOnTrackerClick() }
        // The status is shown only when a last sync time exists, and its text is set from that
        // same value.
        syncStatus.visibleOnlyIf(content.lastSyncTime != null)
        syncStatus.text = content.lastSyncTime
        learnMoreLayout.root.setVisibleElseGone(content.showLearnMoreSection)
    }

    /**
     * ViewPager clamps the target index, so at the first month this stays on page 0; the
     * next-month call likewise stops at the last page.
     */
    override fun goToPreMonth() {
        with(viewBinding) {
            calendarViewPager.setCurrentItem(calendarViewPager.currentItem - 1)
            setCalendarAccessibilityFocus()
        }
    }

    override fun goToNextMonth() {
        with(viewBinding) {
            calendarViewPager.setCurrentItem(calendarViewPager.currentItem + 1)
            setCalendarAccessibilityFocus()
        }
    }

    private fun setCalendarAccessibilityFocus() = with(viewBinding) {
        // Runs 100 ms later, after the page change, and looks up the page whose tag is its
        // position as a string, so focus lands on the month now showing.
        calendarViewPager.postDelayed({
            val calendarView = calendarViewPager.findViewWithTag<StrideCalendarView>(
                calendarViewPager.currentItem.toString() // View tag for position
            )
            calendarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            // On the first navigation the focus event is sent a second time.
            if (setFocusOnFirstNavigation) {
                calendarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                setFocusOnFirstNavigation = false
            }
        }, 100)
    }

    /**
     * The page callback keeps the dots' description in step with the page, e.g. page index 1 of 4
     * items gives the values 2 and 4 to the string.
     */
    private fun setupInfoViewPager(): ViewPager2 = with(viewBinding) {
        infoViewPager.adapter = infoAdapter
        infoViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                infoIndicatorDots.contentDescription =
                    infoViewPager.resources.getString(
                        R.string.stride_circle_indicator_content_description_ellipsis,
                        infoViewPager.currentItem + 1,
                        infoAdapter.itemCount
                    )
            }
        })
        infoViewPager
    }
    private fun setupCalendarViewPager() {
        with(viewBinding) {
            calendarViewPager.adapter = calendarAdapter
            calendarViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // viewModel.onMonthUpdate receives the raw pager position, the same index the
                    // view model sends back as currentCalendarIndex.
                    calendarViewPager.currentItem = position
                    viewModel.onMonthUpdate(position)
                    // Update selection of all views, not just the current one
                    (0..2).forEach { idx ->
                        (calendarViewPager.getChildAt(idx) as? StrideCalendarView)?.resetSelection()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // On each adapter change, every child that already has data is refreshed for its own
            // month, e.g. a first day in month 3 leads to getDataForMonth(year, 3); children
            // without data are left as they are.
            calendarDataSetObserver = object : DataSetObserver() {
                override fun onChanged() {
                    // Update data of all views, not just the current one
                    (0..2).forEach { idx ->
                        (calendarViewPager.getChildAt(idx) as? StrideCalendarView)?.let { calendarView ->
                            val firstDayOfMonth = calendarView.dashCalendarData?.firstDayOfMonth
                            if (firstDayOfMonth != null) {
                                calendarView.dashCalendarData = calendarAdapter.getDataForMonth(
                                    firstDayOfMonth.year,
                                    firstDayOfMonth.monthValue
                                )
                            }
                        }
                    }
                }
            }.also { calendarAdapter.registerDataSetObserver(it) }
        }
    }

    /**
     * The container stays hidden until the first visible render, and both pagers get their
     * adapters before any content arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)
            container.gone()
            headerLevel.setOnClickListener { viewModel.onLevelClick() }
            headerLink.setOnClickListener { viewModel.onChangeDeviceClick() }
            setupCalendarViewPager()
            setupInfoViewPager()
            learnMoreLayout.learnMoreTv.setOnClickListener { viewModel.onLearnMoreClick() }
            // An empty listener makes the dots take taps without changing the page; paging by
            // accessibility click is handled by the delegate set in render.
            infoIndicatorDots.setOnClickListener {
                // we want to ignore click on the dots
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not just the first, so the view model is told each time the
        // screen comes back to the front.
        viewModel.onScreenResume()
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentStrideCalendarBinding {
        return FragmentStrideCalendarBinding.inflate(inflater).also {
            // The toolbar title is chosen here, when the binding is inflated, with the same isUhc
            // test as the analytics screen name.
            setToolbarOptions(
                ToolbarOptions(
                    title = resources.getString(
                        if (isUhc) {
                            R.string.stride_step_activity
                        } else {
                            R.string.stride_calendar_title
                        }
                    )
                )
            )
        }
    }

    override fun onDestroyView() {
        // Unregistered before super, so the adapter, which lives as long as the fragment, stops
        // calling an observer that holds the old view's pager.
        calendarDataSetObserver?.let { calendarAdapter.unregisterDataSetObserver(it) }
        calendarDataSetObserver = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The view model is told before super.onDestroy, matching the onCreate call that gave it
        // the authorization delegate.
        viewModel.onDestroy()
        super.onDestroy()
    }
}
