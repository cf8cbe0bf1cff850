/*
 * Records which attribute names a view's XML AttributeSet declares, so callers can ask whether a
 * styling attribute from a fixed enum was set. The names are read once at construction into a set,
 * and later queries compare against each enum entry's string value.
 */
package ditto.util

import android.util.AttributeSet

class DittoAttrList constructor(
    set: AttributeSet?
) {
    /**
     * Each entry's value must match the string the AttributeSet reports for that attribute, or
     * contains returns false even when the attribute is present.
     */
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

        //For Toggle, Radio and Checkbox
        TINT("tint"),
        BUTTON_TINT("buttonTint"),

        //For ProgressBar
        PROGRESS_TINT("progressTint"),
        PROGRESS_TINT_MODE("progressTintMode"),
        INDETERMINATE_TINT("indeterminateTint"),
        INDETERMINATE_TINT_MODE("indeterminateTintMode"),

        //For Switch
        TRACK_TINT("trackTint"),
        THUMB_TINT("thumbTint"),

        //TabLayout
        TAB_TEXT_COLOR("tabTextColor"),
        TAB_ICON_TINT("tabIconTint"),
        TAB_MODE("tabMode"),
    }

    /**
     * Built eagerly from the constructor argument. A null set yields an empty set, so every lookup
     * returns false, and repeated names collapse into one entry.
     */
    private val attrList = mutableSetOf<String>().apply {
        if (set != null) {
            for (i in 0 until set.attributeCount) {
                add(set.getAttributeName(i))
            }
        }
    }

    /**
     * Only a membership test: attribute values are not kept, so callers must read them from the
     * original AttributeSet.
     */
    fun contains(attr: AttrNames): Boolean {
        return attrList.contains(attr.value)
    }
}
