/*
 * These extensions style a TextView from a DittoTextTheme. setTextStyle picks the sub-theme for
 * the font type and sends it through a chain of handlers. Each handler deals with its own
 * FontStyle values and passes the rest up the chain: bodyButton to body, body to secondary,
 * secondary to base. Whichever handler ends the chain applies the typeface exactly once. After
 * that, text size and line spacing are set, and then all-caps. Every setter is skipped when
 * attrList holds the matching attribute, so attributes set explicitly on the view keep their
 * values. defaultBackgroundTint is -1 for none, or an ordinal into DittoColor.
 */
package ditto.extension

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat

import com.zaldatix.ditto.AbstractDittoBaseTextTheme
import com.zaldatix.ditto.AbstractDittoBodyButtonTextTheme
import com.zaldatix.ditto.AbstractDittoBodyTextTheme
import com.zaldatix.ditto.AbstractDittoSecondaryTextTheme
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.DittoTextTheme
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.FontStyle
import com.zaldatix.ditto.theme.FontType
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.model.DittoDesignSystem

import ditto.util.DittoAttrList
import ditto.util.DittoAttrList.AttrNames

/**
 * The handler chosen for each font type limits which FontStyle values take effect. H1 and H2 use
 * the base handler, so a WARNING there changes only the typeface. H3, BODY and SMALL use the body
 * handler; H4 and SMALL_BOLD use the bodyButton handler; MICRO uses the secondary handler. Only H1
 * to H4 apply defaultGravity, and they do so whenever it is non-null, without checking attrList.
 */
internal fun TextView.setTextStyle(
    style: DittoTextStyle,
    theme: DittoTextTheme,
    designSystem: DittoDesignSystem,
    defaultGravity: Int?,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    // This stays false for every font type except MICRO and is written only at the end, so a
    // TEXT_ALL_CAPS attribute from the layout is never overwritten.
    var allCaps = false
    
    when (style.fontType) {
        FontType.H1 -> {
            val h1Theme = theme.h1
            handleBaseStyle(
                style.fontStyle,
                h1Theme.font,
                h1Theme.typefaceStyle,
                h1Theme,
                defaultBackgroundTint,
                attrList
            )
            applyTextStyle(h1Theme.size, h1Theme.lineHeight, attrList)
            defaultGravity?.let { gravity = it }
            allCaps = false
        }

        FontType.H2 -> {
            val h2Theme = theme.h2
            handleBaseStyle(
                style.fontStyle,
                h2Theme.font,
                h2Theme.typefaceStyle,
                h2Theme,
                defaultBackgroundTint,
                attrList
            )
            applyTextStyle(h2Theme.size, h2Theme.lineHeight, attrList)
            defaultGravity?.let { gravity = it }
            allCaps = false
        }

        FontType.H3 -> {
            val h3Theme = theme.h3
            handleBodyStyle(
                style.fontStyle,
                h3Theme.font,
                h3Theme.typefaceStyle,
                h3Theme,
                defaultBackgroundTint,
                attrList
            )
            applyTextStyle(h3Theme.size, h3Theme.lineHeight, attrList)
            defaultGravity?.let { gravity = it }
            allCaps = false
        }

        FontType.H4 -> {
            val h4Theme = theme.h4
            handleBodyButtonStyle(
                style.fontStyle,
                h4Theme.font,
                h4Theme.typefaceStyle,
                h4Theme,
                defaultBackgroundTint,
                attrList
            )
            applyTextStyle(h4Theme.size, h4Theme.lineHeight, attrList)
            defaultGravity?.let { gravity = it }
            allCaps = false
        }

        FontType.BODY -> {
            val bodyTheme = theme.body
            // BODY falls back to bold. ZALDATIX always uses the theme typeface, while other systems
            // use it only for PRIMARY and SECONDARY; every other style stays bold.
            var typefaceStyle = Typeface.BOLD
            if (designSystem == DittoDesignSystem.ZALDATIX) {
                typefaceStyle = bodyTheme.typefaceStyle
            } else { //RALLY as default
                if (style.fontStyle == FontStyle.PRIMARY || style.fontStyle == FontStyle.SECONDARY) {
                    typefaceStyle = bodyTheme.typefaceStyle
                } else if (style.fontStyle == FontStyle.LINK) {
                    centerText(attrList)
                }
            }
            handleBodyStyle(
                style.fontStyle,
                bodyTheme.font,
                typefaceStyle,
                bodyTheme,
                defaultBackgroundTint,
                attrList
            )
            // Unlike the heading cases, BODY and the smaller types never apply defaultGravity;
            // only LINK can change gravity, through centerText.
            applyTextStyle(bodyTheme.size, bodyTheme.lineHeight, attrList)
            allCaps = false
        }

        FontType.SMALL_BOLD -> {
            val smallBoldTheme = theme.smallBold
            // Outside ZALDATIX, LINK text is centered unless gravity was set explicitly.
            if (designSystem != DittoDesignSystem.ZALDATIX) { //RALLY as default
                if (style.fontStyle == FontStyle.LINK) {
                    centerText(attrList)
                }
            }
            handleBodyButtonStyle(
                style.fontStyle,
                smallBoldTheme.font,
                smallBoldTheme.typefaceStyle,
                smallBoldTheme,
                defaultBackgroundTint,
                attrList
            )
            applyTextStyle(smallBoldTheme.size, smallBoldTheme.lineHeight, attrList)
            allCaps = false
        }

        FontType.SMALL -> {
            val smallTheme = theme.small
            if (designSystem != DittoDesignSystem.ZALDATIX) { //RALLY as default
                if (style.fontStyle == FontStyle.LINK) {
                    centerText(attrList)
                }
            }
            handleBodyStyle(
                style.fontStyle,
                smallTheme.font,
                smallTheme.typefaceStyle,
                smallTheme,
                defaultBackgroundTint,
                attrList
            )
            applyTextStyle(smallTheme.size, smallTheme.lineHeight, attrList)
            allCaps = false
        }

        FontType.MICRO -> {
            val microTheme = theme.micro
            if (designSystem != DittoDesignSystem.ZALDATIX) { //RALLY as default
                if (style.fontStyle == FontStyle.LINK) {
                    centerText(attrList)
                }
            }
            handleSecondaryStyle(
                style.fontStyle,
                microTheme.font,
                microTheme.typefaceStyle,
                microTheme,
                defaultBackgroundTint,
                attrList
            )
            applyTextStyle(microTheme.size, microTheme.lineHeight, attrList)
            // MICRO is the only font type that defaults to all caps.
            allCaps = true
        }
    }

    if (!attrList.contains(AttrNames.TEXT_ALL_CAPS)) {
        this.isAllCaps = allCaps
    }
}

/**
 * Gravity is forced to CENTER only when the layout gave none, so an explicit gravity attribute
 * always wins.
 */
private fun TextView.centerText(attrList: DittoAttrList) {
    if (!attrList.contains(AttrNames.GRAVITY)) {
        gravity = Gravity.CENTER
    }
}


/**
 * The line spacing extra is the gap between the theme's line height and font size. For example,
 * size 16 with lineHeight 24 gives an extra of 8 with a multiplier of 1. Both numbers come from
 * the theme even when TEXT_SIZE was set in the layout.
 */
private fun TextView.applyTextStyle(fontSize: Float, textHeight: Float, attrList: DittoAttrList) {
    if (!attrList.contains(AttrNames.TEXT_SIZE)) {
        this.textSize = fontSize
    }


    // A multiplier from the layout is kept; otherwise it is reset to 1 so that only the extra
    // spacing shapes the line height.
    val currentMultiplier = if (!attrList.contains(AttrNames.LINE_SPACING_MULTIPLIER)) {
        1.0f
    } else {
        lineSpacingMultiplier
    }

    val lineSpacingExtra = if (!attrList.contains(AttrNames.LINE_SPACING_EXTRA)) {
        textHeight - fontSize
    } else {
        this.lineSpacingExtra
    }

    setLineSpacing(lineSpacingExtra, currentMultiplier)
}

/**
 * This is the end of every handler chain. It applies the PRIMARY, LINK or REV look, while any
 * other style, or null, gets only the typeface. Because changeTypeface always runs here, callers
 * that delegate to this function must not call it again.
 */
private fun TextView.handleBaseStyle(
    style: FontStyle?,
    font: Typeface?,
    fontTypeface: Int,
    theme: AbstractDittoBaseTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    when (style) {
        FontStyle.PRIMARY -> {
            applyPrimaryStyle(theme, defaultBackgroundTint, attrList)
        }
        FontStyle.LINK -> {
            applyLinkStyle(theme, defaultBackgroundTint, attrList)
        }
        FontStyle.REV -> {
            applyInverseStyle(theme, defaultBackgroundTint, attrList)
        }
        else -> {
            //No base specific uniqueness
        }
    }
    changeTypeface(font, fontTypeface, attrList)
}

private fun TextView.handleSecondaryStyle(
    style: FontStyle?,
    font: Typeface?,
    fontTypeface: Int,
    theme: AbstractDittoSecondaryTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    // This is cleared when the work is delegated, because handleBaseStyle already sets the
    // typeface; otherwise the typeface would be applied twice.
    var applyFont = true
    when (style) {
        FontStyle.PRIMARY, FontStyle.LINK, FontStyle.REV -> {
            handleBaseStyle(style, font, fontTypeface, theme, defaultBackgroundTint, attrList)
            applyFont = false
        }
        FontStyle.SECONDARY -> {
            applySecondaryStyle(theme, defaultBackgroundTint, attrList)
        }
        else -> {
            //No secondary specific uniqueness
        }
    }
    if (applyFont) {
        changeTypeface(font, fontTypeface, attrList)
    }
}

/**
 * This adds WARNING, DANGER and SUCCESS on top of the secondary handler. The four styles it does
 * not own go to handleSecondaryStyle, which routes PRIMARY, LINK and REV further up to the base
 * handler.
 */
private fun TextView.handleBodyStyle(
    style: FontStyle?,
    font: Typeface?,
    fontTypeface: Int,
    theme: AbstractDittoBodyTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    var applyFont = true
    when (style) {
        FontStyle.PRIMARY, FontStyle.LINK, FontStyle.REV, FontStyle.SECONDARY -> {
            handleSecondaryStyle(
                style,
                font,
                fontTypeface,
                theme,
                defaultBackgroundTint,
                attrList
            )
            applyFont = false
        }
        FontStyle.WARNING -> {
            applyWarningStyle(theme, defaultBackgroundTint, attrList)
        }
        FontStyle.DANGER -> {
            applyDangerStyle(theme, defaultBackgroundTint, attrList)
        }
        FontStyle.SUCCESS -> {
            applySuccessStyle(theme, defaultBackgroundTint, attrList)
        }
        else -> {
            //No body specific uniqueness
        }
    }
    if (applyFont) {
        changeTypeface(font, fontTypeface, attrList)
    }
}

/**
 * This handler adds no style of its own. All seven named styles are passed to handleBodyStyle, and
 * only an unlisted or null style reaches the changeTypeface call here.
 */
private fun TextView.handleBodyButtonStyle(
    style: FontStyle?,
    font: Typeface?,
    fontTypeface: Int,
    theme: AbstractDittoBodyButtonTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    var applyFont = true
    when (style) {
        FontStyle.PRIMARY, FontStyle.LINK, FontStyle.REV, FontStyle.SECONDARY,
        FontStyle.WARNING, FontStyle.DANGER, FontStyle.SUCCESS -> {
            handleBodyStyle(style, font, fontTypeface, theme, defaultBackgroundTint, attrList)
            applyFont = false
        }
        else -> {
            //No bodyButton specific style uniqueness
        }
    }
    if (applyFont) {
        changeTypeface(font, fontTypeface, attrList)
    }
}

/**
 * The font family is set first so that the style call below works on it. If FONT_FAMILY came from
 * the layout, the style is applied to that font instead. With a null font and a style above 0,
 * TextView falls back to the default typeface in that style.
 */
private fun TextView.changeTypeface(font: Typeface?, fontTypeface: Int, attrList: DittoAttrList) {
    if (!attrList.contains(AttrNames.FONT_FAMILY)) {
        this.typeface = font
    }

    if (!attrList.contains(AttrNames.TEXT_STYLE)) {
        setTypeface(typeface, fontTypeface)
    }
}

private fun TextView.applyPrimaryStyle(
    theme: AbstractDittoBaseTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    changeTextColor(theme.primary.color, attrList)
    clearBackgroundColor(defaultBackgroundTint, attrList)
}

private fun TextView.applyLinkStyle(
    theme: AbstractDittoBaseTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    // ColorStateList picks the first spec that matches, so pressed maps to colorInteractive. The
    // empty spec matches every other state and maps to color, which means it must come last.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf()
    )
    val colors = intArrayOf(theme.link.colorInteractive, theme.link.color)
    changeTextColor(ColorStateList(states, colors), attrList)
    clearBackgroundColor(defaultBackgroundTint, attrList)


    // Link text drops the minimum size inherited from the view's style, unless the layout set it,
    // so the text area can shrink to fit its content.
    minWidth = if (!attrList.contains(AttrNames.MIN_WIDTH)) 0 else minWidth
    minHeight = if (!attrList.contains(AttrNames.MIN_HEIGHT)) 0 else minHeight

    // Each side keeps its current padding only if the general, axis or side-specific padding
    // attribute was set. For example, setting only paddingHorizontal keeps start and end but
    // zeroes top and bottom.
    setPaddingRelative(
        if (attrList.contains(AttrNames.PADDING) || attrList.contains(AttrNames.PADDING_HORIZONTAL) || attrList.contains(
                AttrNames.PADDING_START
            )
        ) paddingStart else 0,
        if (attrList.contains(AttrNames.PADDING) || attrList.contains(AttrNames.PADDING_VERTICAL) || attrList.contains(
                AttrNames.PADDING_TOP
            )
        ) paddingTop else 0,
        if (attrList.contains(AttrNames.PADDING) || attrList.contains(AttrNames.PADDING_HORIZONTAL) || attrList.contains(
                AttrNames.PADDING_END
            )
        ) paddingEnd else 0,
        if (attrList.contains(AttrNames.PADDING) || attrList.contains(AttrNames.PADDING_VERTICAL) || attrList.contains(
                AttrNames.PADDING_BOTTOM
            )
        ) paddingBottom else 0
    )
}

private fun TextView.applyInverseStyle(
    theme: AbstractDittoBaseTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    changeTextColor(theme.rev.color, attrList)
    // -1 means no tint was given; any other value is read as a DittoColor ordinal.
    if (defaultBackgroundTint != -1) {
        changeBackgroundColor(
            DittoColor.fromOrdinal(defaultBackgroundTint).color,
            attrList
        )
    } else {
        // Without a tint, inverse text gets the theme's interactive reverse color as its
        // background, not the transparent background that the other styles use.
        changeBackgroundColor(theme.rev.colorInteractive, attrList)
    }
    // This highlight color comes from the global Ditto theme, not from the theme passed in.
    if (!attrList.contains(AttrNames.TEXT_COLOR_HIGHLIGHT)) {
        this.highlightColor = getPrimaryInverseHighlightColor()
    }
}

private fun TextView.applySecondaryStyle(
    theme: AbstractDittoSecondaryTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    changeTextColor(theme.secondary.color, attrList)
    clearBackgroundColor(defaultBackgroundTint, attrList)
}

private fun TextView.applyWarningStyle(
    theme: AbstractDittoBodyTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    changeTextColor(theme.warning.color, attrList)
    // This matches clearBackgroundColor: it uses the given tint if there is one, and otherwise
    // resolves the transparent color resource against the view's context theme.
    if (defaultBackgroundTint != -1) {
        changeBackgroundColor(
            DittoColor.fromOrdinal(defaultBackgroundTint).color,
            attrList
        )
    } else {
        changeBackgroundColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.transparent,
                context.theme
            ), attrList
        )
    }
}

private fun TextView.applyDangerStyle(
    theme: AbstractDittoBodyTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    changeTextColor(theme.danger.color, attrList)
    clearBackgroundColor(defaultBackgroundTint, attrList)
}

private fun TextView.applySuccessStyle(
    theme: AbstractDittoBodyTextTheme,
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    changeTextColor(theme.success.color, attrList)
    clearBackgroundColor(defaultBackgroundTint, attrList)
}

/**
 * Both overloads respect TEXT_COLOR; this one takes a single color, and the next takes a state
 * list used for link presses.
 */
private fun TextView.changeTextColor(color: Int, attrList: DittoAttrList) {
    if (!attrList.contains(AttrNames.TEXT_COLOR)) {
        this.setTextColor(color)
    }
}

private fun TextView.changeTextColor(colors: ColorStateList, attrList: DittoAttrList) {
    if (!attrList.contains(AttrNames.TEXT_COLOR)) {
        this.setTextColor(colors)
    }
}

/**
 * This gives the view either the DittoColor for the tint ordinal or, when the tint is -1, the
 * transparent color resource. A BACKGROUND attribute from the layout blocks both.
 */
private fun TextView.clearBackgroundColor(
    defaultBackgroundTint: Int,
    attrList: DittoAttrList
) {
    if (defaultBackgroundTint != -1) {
        changeBackgroundColor(
            DittoColor.fromOrdinal(defaultBackgroundTint).color,
            attrList
        )
    } else {
        changeBackgroundColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.transparent,
                context.theme
            ), attrList
        )
    }
}

private fun TextView.changeBackgroundColor(color: Int, attrList: DittoAttrList) {
    if (!attrList.contains(AttrNames.BACKGROUND)) {
        setBackgroundColor(color)
    }
}

@ColorInt
private fun TextView.getPrimaryInverseHighlightColor(): Int {
    @ColorInt
    val color: Int
    val designSystem: DittoDesignSystem = Ditto.getTheme().designSystem

    when (designSystem) {
        DittoDesignSystem.RALLY -> {
            color = Ditto.getTheme().colors.feedbackInfoLight
        }

        DittoDesignSystem.ZALDATIX -> {
            color = Ditto.getTheme().colors.link
        }
    }
    return color
}
