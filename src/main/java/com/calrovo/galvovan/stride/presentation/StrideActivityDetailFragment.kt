/*
 * Shows a swipeable set of slides for one stride activity, built from navigation arguments that
 * are passed as Koin parameters to the view model. The view model's content drives render, which
 * fills the pager adapter, moves to the requested page and sets the skip link and get started
 * button from one flag. Page changes and clicks go back to the view model. The toolbar title and
 * the slide items both depend on whether the Ditto theme uses the ZALDATIX design system.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.ext.visibleUnless
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.stride.presentation.databinding.FragmentStrideActivityDetailBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StrideActivityDetailFragment :
    BaseFragment<FragmentStrideActivityDetailBinding, StrideActivityDetailContent>() {
    private val navArgs: StrideActivityDetailFragmentArgs by navArgs()
    /**
     * Navigation arguments are read only when the view model is first created. valueOf throws
     * IllegalArgumentException if activityType names no StrideActivityType constant. The four IDs
     * are grouped into StrideArgsData, while the type, page index and origin are passed
     * separately.
     */
    override val viewModel: StrideActivityDetailViewModel by viewModel {
        parametersOf(
            StrideArgsData(
                navArgs.activityId,
                navArgs.startDate,
                navArgs.activityLevel,
                navArgs.programId
            ),
            StrideActivityType.valueOf(navArgs.activityType),
            navArgs.pageIndex,
            navArgs.from
        )
    }

    /**
     * The same adapter is attached to the pager in onViewCreated and gets a new list on each
     * render.
     */
    private val slideAdapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override val amplitudeEventInfo: AmplitudeEventInfo?
        get() {
            // The getter is evaluated on every read, and the event is only non-null under the
            // ZALDATIX design system.
            return when (Ditto.theme.designSystem) {
                DittoDesignSystem.ZALDATIX,
                -> AmplitudeEventInfo(
                    screenName = "ActivateRewards",
                    pageTags = listOf(PageTag.REWARDS)
                )
                else -> null
            }
        }

    /**
     * Unlike the getter above, this page info is built once per fragment instance and does not
     * depend on the design system.
     */
    override val adobeEventInfo: AdobeEventInfo = AdobeEventInfo(
        adobePageInfo = AdobePageInfo("uhc:rallyapp:wellness:rewards:tracker setup:get set up", "wellness", "rewards")
    )

    override fun FragmentStrideActivityDetailBinding.render(content: StrideActivityDetailContent) {
        slideAdapter.submitList(content.slides.toItems(content))
        // content.pageIndex selects the slide, and animateSlideTransition chooses between a smooth
        // scroll and a jump.
        viewPager.setCurrentItem(content.pageIndex, content.animateSlideTransition)
        indicatorDots.setViewPager(viewPager)
        indicatorDots.contentDescription = content.indicatorDotsContentDescription
        // A click announced on the indicator dots advances to the next slide, wrapping around.
        indicatorDots.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onPopulateAccessibilityEvent(host, event)
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    // Example: with 3 slides and slide 2 showing, (2 + 1) % 3 moves to slide 0.
                    // With no adapter attached, nothing changes.
                    viewPager.adapter?.let { adapter ->
                        viewPager.setCurrentItem((viewPager.currentItem + 1) % adapter.itemCount)
                    }
                }
            }
        }
        howItWorks.setAccessibilityHeadingCompat(true)

        // skipLink and getStarted take opposite visibility conditions from the same showButton
        // flag.
        skipLink.visibleUnless(content.showButton)
        getStarted.visibleOnlyIf(content.showButton)
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentStrideActivityDetailBinding {
        val binding = FragmentStrideActivityDetailBinding.inflate(inflater)
        // The title is resolved once at inflation, so a design system change shows only when the
        // view is inflated again.
        val options = ToolbarOptions(
            title = resources.getString(
                if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) R.string.stride_activity_details_title_uhc else R.string.stride_activity_details_title
            )
        )
        setToolbarOptions(options)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)
        // Every page selection is reported to the view model, whether it comes from a swipe, the
        // accessibility delegate or render's setCurrentItem.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.onPageChanged(position)
            }
        })
        binding.skipLink.setOnClickListener { viewModel.onSkipClick() }
        // Passes the current event info, which is null outside ZALDATIX.
        binding.getStarted.setOnClickListener { viewModel.onContinueClick(amplitudeEventInfo) }
        binding.viewPager.adapter = slideAdapter
        // The empty listener makes the dots clickable, so an accessibility click produces the
        // TYPE_VIEW_CLICKED event that the delegate set in render listens for.
        binding.indicatorDots.setOnClickListener {}
    }

    /**
     * Pairs each slide with the description at the same index. When iconDescriptions is null or
     * shorter, for example 3 slides and 2 descriptions, the extra slides get an empty string.
     */
    private fun List<StrideActivityDetailSlide>.toItems(
        content: StrideActivityDetailContent,
    ) = mapIndexed { index, strideActivityDetailSlide ->
        StrideActivityDetailSlideItem(
            slide = strideActivityDetailSlide,
            descriptionText = content.iconDescriptions?.getOrNull(index).orEmpty(),
            isUhc = Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX
        )
    }
}
