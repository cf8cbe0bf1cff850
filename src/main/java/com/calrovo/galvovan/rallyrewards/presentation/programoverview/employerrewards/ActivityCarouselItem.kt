/*
 * Binds a header, a paged ViewPager2 carousel of activities, indicator dots and an optional "see
 * all" button from one content object. On each bind, the previous page callback is taken from the
 * pager's tag and unregistered before a new one is registered. That callback writes "n of total"
 * descriptions and announces the position after the first selection. As page views are created,
 * the pager is grown to fit the tallest measured page.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemEmployerRewardsActivityCarouselBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.asCarouselActivityListItems
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.getCustomTitleOrDefault

class ActivityCarouselItem(
    override val content: EmployerRewardsItemContent.ActivityCarouselItemContent
) : EmployerRewardsItem<ItemEmployerRewardsActivityCarouselBinding> {

    /**
     * Identity is the content itself, so two items count as the same exactly when their content
     * objects are equal.
     */
    override val id = content

    override val viewBindingProvider =
        ViewBindingProvider { layoutInflater, parent, attachToParent ->
            ItemEmployerRewardsActivityCarouselBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    // The first page selection happens on bind and is not announced
    private var hasLoaded = false

    /**
     * One adapter per item instance; rebinding resubmits the list to it rather than creating a new
     * one.
     */
    private val adapter = Item.listAdapter()

    override fun ItemEmployerRewardsActivityCarouselBinding.bindContent() {
        activityCarouselHeader.text =
            content.header.getCustomTitleOrDefault(root.context.resources)
        this.activityCarouselHeader.setAccessibilityHeadingCompat(true)
        activityCarouselViewpager.adapter = adapter
        (activityCarouselViewpager.tag as? ViewPager2.OnPageChangeCallback)?.let {
            activityCarouselViewpager.unregisterOnPageChangeCallback(it)
        }
        val pageChangeCallback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Position is zero-based, so the first of 3 pages gives 1 and 3 as arguments.
                    val positionText = root.resources.getString(
                        R.string.carousel_item_content_description,
                        position + 1,
                        content.activityItems.size
                    )
                    activityCarouselNestedScrollableHost.contentDescription =
                        positionText
                    activityCarouselIndicatorDots.contentDescription =
                        root.resources.getString(
                            R.string.x_of_y,
                            position + 1,
                            content.activityItems.size
                        )
                    // hasLoaded lives on the item, not the binding, so it stays true across later
                    // binds of this same item.
                    if (hasLoaded) {
                        content.announce.invoke(positionText)
                    } else {
                        hasLoaded = true
                    }
                }
            }
        activityCarouselViewpager.registerOnPageChangeCallback(pageChangeCallback)
        activityCarouselViewpager.tag = pageChangeCallback

        // Each page view gets a hook that may enlarge the pager once that view is laid out.
        adapter.submitList(
            content.activityItems.asCarouselActivityListItems { view ->
                increaseViewPagerHeightIfTooSmall(view, activityCarouselViewpager)
            }
        )

        // Set after the adapter is attached so the dots can read the page count.
        activityCarouselIndicatorDots.setViewPager(activityCarouselViewpager)
        this.activityCarouselSeeAll.visibleOnlyIf(content.isSeeAllVisible)
        // The click handler passes the same resolved header title that is shown on screen.
        activityCarouselSeeAll.setOnClickListener {
            content.seeAllClickListener.invoke(
                content.header.getCustomTitleOrDefault(root.context.resources)
            )
        }
    }

    // Grows the pager to the measured height of the page when it is too small
    private fun increaseViewPagerHeightIfTooSmall(itemView: ViewGroup, viewPager2: ViewPager2) {
        // Posting defers the measure until the view has been laid out, so itemView.width is its
        // real width.
        itemView.post {
            val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                itemView.width,
                View.MeasureSpec.EXACTLY
            )
            val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            itemView.measure(wMeasureSpec, hMeasureSpec)

            // The height only grows, never shrinks: a 200 pager with a 260 page becomes 260, and a
            // later 180 page leaves it at 260. MATCH_PARENT and WRAP_CONTENT are negative, so any
            // measured page replaces them.
            if (viewPager2.layoutParams.height < itemView.measuredHeight) {
                val lp = viewPager2.layoutParams
                lp.height = itemView.measuredHeight
                viewPager2.layoutParams = lp
            }
        }
    }
}
