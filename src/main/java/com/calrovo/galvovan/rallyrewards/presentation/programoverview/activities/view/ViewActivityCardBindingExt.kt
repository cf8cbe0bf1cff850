/*
 * Binds a program-overview activity card from its content model by setting text, colors, images
 * and visibility, then moving the divider's end and the end date's anchors. The public binder
 * calls the private helpers in a fixed order. The date re-anchoring keeps the date view's first
 * layout params in its tag, and that copy is shared across binds of the same view. The check-in
 * icon strip is shown and filled only when a dp estimate says every icon fits across the screen.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.common.ui.ext.changeColor
import com.calrovo.galvovan.common.ui.ext.dpToPx
import com.calrovo.galvovan.common.ui.ext.pxToDp
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ViewActivityCardBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress.CheckInProgressIconContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress.toItem

/**
 * The nullable fields (image, icons, content description, days text) are written only when
 * non-null, so a rebound view keeps what those views already held.
 */
fun ViewActivityCardBinding.setCardData(content: PoActivityItemContent) {
    activityCardTitle.text = content.customTitle
    activityCardRURADescriptionIcon.visibleOnlyIf(content.showRURARepeatDescription)
    activityCardRURADescription.text = content.RURARepeatDescription
    activityCardRURADescription.visibleOnlyIf(content.showRURARepeatDescription)
    activityCardRewardValue.text = content.rewardValue
    activityCardRewardValue.visibleOnlyIf(content.showRewardValueText)
    activityCardGiftCard.visibleOnlyIf(content.showRewardValueText)
    activityCardGiftCard.changeColor(content.giftCardColor)
    // Re-anchors the date only when the reward value is hidden; otherwise the layout's own
    // constraints are restored.
    updateDateAndCompleteTextConstraint(content.showRewardValueText)
    activityCardEndDate.text = content.dateInfoText
    activityCardEndDate.setTextColor(
        ContextCompat.getColor(
            root.context,
            content.dateInfoTextColor
        )
    )
    activityCardImage.visibleOnlyIf(content.shouldShowActivityImage)
    content.activityImageContentDescription?.let {
        activityCardImage.contentDescription = it
    }
    content.activityImage?.let {
        activityCardImage.setBackgroundResource(it)
    }
    content.activityNameIconImage?.let {
        activityCardIcon.setBackgroundResource(it)
    }
    activityCardIcon.setVisibleElseGone(content.activityNameIconVisible)
    updateDividerLength(binding = this, content = content)
    completedText.text = content.completedDateText
    completedText.visibleOnlyIf(content.completedTextVisible)
    content.completedActivityIconImage?.let {
        completedIcon.setImageResource(it)
    }
    completedIcon.visibleOnlyIf(condition = content.completedIconVisible)
    activityCardEndDate.visibleOnlyIf(content.dateTextVisible)

    // The fit check runs here and again below with the same inputs, so the recycler is shown and
    // filled under the same condition.
    activityCardCheckedInProgressRecycler.visibleOnlyIf(
        condition = content.showCheckInProgressIcons && doCheckInIconsFitOnScreen(root.context, content.checkInProgressIcons)
    )
    activityCardCheckedInText.visibleOnlyIf(content.showCheckedInText)
    activityCardCheckedInIcon.visibleOnlyIf(content.showCheckedInText)
    activityCardDaysCompletedText.visibleOnlyIf(content.showDaysCompletedThisMonth)
    activityCardDaysCompletedCount.visibleOnlyIf(content.showDaysCompletedThisMonth)
    content.daysCheckedInText?.let {
        activityCardDaysCompletedCount.text = it
    }

    if (content.showCheckInProgressIcons &&
        doCheckInIconsFitOnScreen(root.context, content.checkInProgressIcons)
    ) {
        // Each bind that shows icons attaches a fresh adapter and a horizontal layout manager. A
        // null icon list passes the fit check and submits null, so the list stays empty.
        val adapter = Item.listAdapter()
        val manager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
        activityCardCheckedInProgressRecycler.adapter = adapter
        activityCardCheckedInProgressRecycler.layoutManager = manager
        val items = content.checkInProgressIcons?.map { it.toItem() }
        adapter.submitList(items)
    }

    // The listener reads onViewClicked at click time, so a null callback makes a tap do nothing.
    root.setOnClickListener {
        content.onViewClicked?.invoke()
    }
}

/**
 * Points the divider's end at either the parent edge or the end guideline; reassigning
 * layoutParams makes the view pick up the changed constraint.
 */
private fun updateDividerLength(
    binding: ViewActivityCardBinding,
    content: PoActivityItemContent
) {
    val endToEndTarget = if (content.shouldDividerExtendToEnd) {
        ConstraintLayout.LayoutParams.PARENT_ID
    } else {
        R.id.activity_card_end_guideline
    }
    binding.activityCardDivider.apply {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.endToEnd = endToEndTarget
        layoutParams = params
    }
}

/**
 * Adds up icon widths, 6 dp per gap, and padding and margin on both sides, then compares the total
 * with the display width in dp. For example, 5 icons of 24 dp need 120 + 4 × 6 = 144 dp; 16 dp
 * padding and 16 dp margin add 64, giving 208 dp, which fits a 360 dp screen. A null list counts
 * as fitting.
 */
private fun doCheckInIconsFitOnScreen(context: Context, checkInProgressIcons: List<CheckInProgressIconContent>?): Boolean {
    val iconsInRecycler = checkInProgressIcons ?: return true

    val checkInIconSize = context.resources.getDimension(R.dimen.po_activity_status_icon_size)
    val paddingHorizontal =
        context.resources.getDimension(R.dimen.po_activity_card_padding_horizontal)
    val marginHorizontal = context.resources.getDimension(R.dimen.po_activity_card_margin_horizontal)
    fun Float.toDp() = context.pxToDp(this)
    val spaceize = 6

    val checkInWidth = iconsInRecycler.size * checkInIconSize.toDp()
    val spaceWidth = (iconsInRecycler.size - 1) * spaceize.toFloat()
    val screenWidth = context.resources.displayMetrics.widthPixels
    val screenWidthNeeded =
        (checkInWidth + spaceWidth + paddingHorizontal.toDp() * 2 + marginHorizontal.toDp() * 2)

    // The comparison is strict, so a row that needs exactly the screen width counts as not
    // fitting.
    return context.pxToDp(screenWidth.toFloat()) > screenWidthNeeded
}

// Without a reward value, the date is anchored to the card's start and placed below the divider
fun ViewActivityCardBinding.updateDateAndCompleteTextConstraint(
    displayRewards: Boolean
) {
    // The first call stores a copy of the date's params in its tag before any ConstraintSet change
    // reaches them. Later calls reuse that copy, so it is kept per view across rebinds.
    val originalDateParams = activityCardEndDate.tag as? ConstraintLayout.LayoutParams
        ?: ConstraintLayout.LayoutParams(activityCardEndDate.layoutParams as ConstraintLayout.LayoutParams)
            .also { activityCardEndDate.tag = it }
    if (displayRewards) {
        // A new copy is assigned so that later edits to the view's params don't alter the cached
        // original.
        activityCardEndDate.layoutParams = ConstraintLayout.LayoutParams(originalDateParams)
    }
    if (!displayRewards) {
        // Cloning from the current layout means that applying the set changes only the two date
        // connections; the top gets a 16 dp margin converted to pixels.
        val constraintSet = ConstraintSet()
        constraintSet.clone(activityCardConstraintLayout)
        constraintSet.connect(
            activityCardEndDate.id,
            ConstraintSet.START,
            activityCardConstraintLayout.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            activityCardEndDate.id,
            ConstraintSet.TOP,
            activityCardDivider.id,
            ConstraintSet.BOTTOM,
            root.context.dpToPx(16)
        )
        constraintSet.applyTo(activityCardConstraintLayout)
    }
}
