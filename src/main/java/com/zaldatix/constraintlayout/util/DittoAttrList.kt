/*
 * Records which XML attribute names were present on a view's AttributeSet, so callers can ask
 * whether a known attribute was set explicitly. The names are read once at construction into a
 * set, and contains matches an enum constant's string value against that set.
 */
package com.zaldatix.constraintlayout.util

import android.util.AttributeSet
import java.util.LinkedHashSet

class DittoAttrList(attrs: AttributeSet?) {
    enum class AttrNames(val value: String) {
        TEXT_ALL_CAPS("textAllCaps"),
        BACKGROUND("background"),
        BACKGROUND_TINT("backgroundTint"),
        BACKGROUND_TINT_MODE("backgroundTintMode"),
        GRAVITY("gravity"),
        TEXT_SIZE("textSize"),
        TEXT_COLOR("textColor"),
        FONT_FAMILY("fontFamily"),
        TEXT_STYLE("textStyle"),
        MIN_HEIGHT("minHeight"),
        LINE_SPACING_MULTIPLIER("lineSpacingMultiplier"),
        LINE_SPACING_EXTRA("lineSpacingExtra"),
        PADDING_START("paddingStart"),
        PADDING_END("paddingEnd"),
        PADDING_HORIZONTAL("paddingHorizontal"),
        STATE_LIST_ANIMATOR("stateListAnimator"),
        PADDING("padding"),
        PADDING_VERTICAL("paddingVertical"),
        PADDING_TOP("paddingTop"),
        PADDING_BOTTOM("paddingBottom"),
        MIN_WIDTH("minWidth"),
        TEXT_COLOR_HIGHLIGHT("textColorHighlight"),
        DRAWABLE_TINT("drawableTint"),
        POPUP_THEME("popupTheme"),
        TITLE_TEXT_COLOR("titleTextColor"),
        SUBTITLE_TEXT_COLOR("subtitleTextColor"),
        TINT("tint"),
        BUTTON_TINT("buttonTint"),
        PROGRESS_TINT("progressTint"),
        PROGRESS_TINT_MODE("progressTintMode"),
        INDETERMINATE_TINT("indeterminateTint"),
        INDETERMINATE_TINT_MODE("indeterminateTintMode"),
        TRACK_TINT("trackTint"),
        THUMB_TINT("thumbTint"),
        TAB_TEXT_COLOR("tabTextColor"),
        TAB_ICON_TINT("tabIconTint"),
        TAB_MODE("tabMode");
    }

    /**
     * Keeps insertion order and collapses duplicate names into one entry. A null AttributeSet
     * yields an empty set, so contains then returns false for every attribute.
     */
    private val attrList: Set<String> = LinkedHashSet<String>()
        .apply {
            if (attrs != null) {
                val attrCount = attrs.attributeCount
                for(i in 0 until attrCount)
                    add(attrs.getAttributeName(i))
            }
        }

    /**
     * Exact, case-sensitive match on the enum's value string; for example, TEXT_SIZE checks for
     * "textSize".
     */
    fun contains(attr: AttrNames) = attr.value in attrList
}
