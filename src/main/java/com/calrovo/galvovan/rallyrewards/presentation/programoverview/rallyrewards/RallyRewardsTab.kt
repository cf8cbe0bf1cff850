/*
 * A tab view with a selected and an unselected look, each showing the same title and icon, plus an
 * underline under the selected look. Setting the selected state swaps which look is visible and
 * colours the selected one from the current theme. The second constructor resolves a string
 * resource and passes it to the main constructor. Accessibility services are told this view is a
 * button.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.databinding.TabRallyRewardsBinding

/**
 * There is no constructor that takes an AttributeSet, so this view is created in code and is not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class RallyRewardsTab(
    context: Context,
    title: String,
    @DrawableRes private val iconRes: Int
) : FrameLayout(context) {

    constructor(
        context: Context,
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int
    ) : this(context, context.getString(titleRes), iconRes)

    /**
     * The layout is inflated straight into this FrameLayout, so its groups and underline become
     * this view's children.
     */
    private val viewBinding = TabRallyRewardsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.selectedStateTitle.text = title
        // Both looks use the same drawable; the selected icon is told apart only by the tint that
        // setSelected applies.
        viewBinding.selectedStateIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        viewBinding.unselectedStateTitle.text = title
        viewBinding.unselectedStateIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        isFocusable = true
        isClickable = true
        // This goes through the overridden setSelected, so a new tab starts with the unselected
        // group visible and the underline hidden. It works here because viewBinding is set up
        // before this init block runs.
        isSelected = false
    }

    /**
     * Screen readers announce the tab as a button, which matches the clickable and focusable flags
     * set above.
     */
    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The Zaldatix design system highlights with the brand colour. Other design systems use the
        // link colour.
        val (brandColorOrdinal, brandColor) = if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) {
            Pair(DittoColor.BRAND.ordinal, Ditto.theme.colors.brand)
        } else {
            Pair(DittoColor.LINK.ordinal, Ditto.theme.colors.link)
        }
        // The icon tint and the underline use the same theme colour ordinal, and the title gets
        // the resolved colour value. All three stay matched whichever design system is active.
        viewBinding.selectedStateIcon.dittoTintColor = DittoColor.fromOrdinal(brandColorOrdinal)
        viewBinding.underline.dittoBackgroundColor = DittoColor.fromOrdinal(brandColorOrdinal)
        viewBinding.selectedStateTitle.setTextColor(brandColor)

        viewBinding.selectedStateGroup.visibleOnlyIf(selected)
        viewBinding.unselectedStateGroup.visibleOnlyIf(!selected)
        viewBinding.underline.visibleOnlyIf(selected, false)
    }
}
