/*
 * The outer class holds no members of its own and only scopes the nested enum, which pairs each
 * constant with an attribute's name as written in layout XML, for example TEXT_SIZE with textSize.
 */
package com.zaldatix.recyclerview.util

/**
 * Discover the ditto xml attributes we currently apply
 */
class DittoAttrList {
    /**
     * Constants take their ordinals from declaration order, and the string is private with no
     * accessor declared here, so outside code sees only the constant.
     */
    enum class AttrNames private constructor(private val value: String) {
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
        /**
         * The general padding and each directional or axis padding are separate constants, so
         * every XML spelling is named on its own.
         */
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
        TAB_MODE("tabMode")

    }
}
