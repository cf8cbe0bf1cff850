/*
 * A themed button that styles itself from the current Ditto theme. Init reads the style option,
 * the padding flag and the drawable tint option from XML, then styleView applies background, tint,
 * text colour, typography, padding and drawable tint for that style. Each change goes through a
 * helper that checks attrList first, so anything set in the layout overrides the theme default. A
 * theme watcher reruns styleView when the theme changes. It is disposed on detach and recreated on
 * attach, and the theme seen at detach decides whether an immediate restyle is needed.
 */
package ditto

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.zaldatix.ditto.AbstractDittoBaseTextTheme
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.DittoH4TextTheme
import com.zaldatix.ditto.DittoSmallBoldTextTheme
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.util.Disposable

import ditto.util.DittoAttrList

import kotlin.math.roundToInt

open class DittoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatButton(context, attrs, defStyle) {

    /**
     * Ordinal of a DittoButtonStyle.Options entry, read from dittoButtonStyle. It is -1 when the
     * attribute is absent, which matches no branch in styleView, so only the style-independent
     * steps run.
     */
    private var dittoButtonStyleOrdinal = -1

    /**
     * Ordinal of a DittoColor used to tint compound drawables; -1 means unset. The first styleView
     * that enters a style branch replaces -1 with that style's default, so later theme changes
     * keep that value instead of choosing again.
     */
    private var drawableTintOption = -1

    /**
     * Whether styleView applies the design-system horizontal padding. Init reads it from
     * dittoUseOrionPadding with true as the default, and false makes the padding 0.
     */
    private var usePadding = false

    /**
     * Subscription returned by Ditto.watchTheme. It is assigned in init, disposed in
     * onDetachedFromWindow and replaced in onAttachedToWindow.
     */
    private var watcher: Disposable

    /**
     * The theme that was current at detach. It is non-null only between a detach and the next
     * attach, where it is compared by identity and then cleared.
     */
    private var detachedTheme: DittoTheme? = null

    /**
     * Consulted by every styling step so that properties the layout set itself are skipped.
     */
    private val attrList = DittoAttrList(attrs)

    /**
     * The theme tint is applied only when the layout did not set backgroundTint, so the XML value
     * wins on every restyle.
     */
    private fun changeBackgroundTintList(listColor: ColorStateList) {
        if (!attrList.contains(DittoAttrList.AttrNames.BACKGROUND_TINT)) {
            backgroundTintList = listColor
        }
    }

    /**
     * Same rule for backgroundTintMode. Callers pass ADD, which adds the tint colour onto the
     * background drawable's colours.
     */
    private fun changeBackgroundTintMode(tintMode: PorterDuff.Mode) {
        if (!attrList.contains(DittoAttrList.AttrNames.BACKGROUND_TINT_MODE)) {
            backgroundTintMode = tintMode
        }
    }

    /**
     * Loads the shared pressed-state animator from resources on each call, unless the layout set
     * stateListAnimator.
     */
    private fun changeStateListAnimator() {
        if (!attrList.contains(DittoAttrList.AttrNames.STATE_LIST_ANIMATOR)) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context, R.drawable.ditto_selector_button_animator_zaldatix
            )
        }
    }

    /**
     * Marks the view pressed as soon as a finger goes down and returns false, so the event still
     * reaches normal click and release handling. styleView installs this on every run, replacing
     * any touch listener set on the view before.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val setOnTouchListenerCallback: () -> Unit = {
        setOnTouchListener { view, motionEvent ->
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> view.isPressed = true
                else -> Unit
            }
            false
        }
    }

    /**
     * Both the plain-colour and state-list variants are skipped when the layout set textColor.
     * Styles that need a pressed text colour use the state-list variant.
     */
    private val setTextColorCallback: (Int) -> Unit = {
        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_COLOR)) {
            setTextColor(it)
        }
    }

    private val setTextColorStateListCallback: (ColorStateList) -> Unit = {
        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_COLOR)) {
            setTextColor(it)
        }
    }

    /**
     * Keeps each side the layout fixed through paddingStart, paddingEnd or paddingHorizontal and
     * replaces the other sides with the given value; top and bottom stay as they are. Example:
     * with only paddingStart=4dp in XML and 16px passed in, start stays 4dp and end becomes 16px.
     */
    private val setPaddingHorizontalCallback: (Int) -> Unit = {
        var paddingStart = paddingStart
        var paddingEnd = paddingEnd
        if (!attrList.contains(DittoAttrList.AttrNames.PADDING_START) &&
            !attrList.contains(DittoAttrList.AttrNames.PADDING_HORIZONTAL)
        ) {
            paddingStart = it
        }
        if (!attrList.contains(DittoAttrList.AttrNames.PADDING_END) &&
            !attrList.contains(DittoAttrList.AttrNames.PADDING_HORIZONTAL)
        ) {
            paddingEnd = it
        }
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    init {
        // In the layout editor preview a sample theme is installed first, so the Ditto.theme reads
        // below have a theme to use.
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        val styleable = context.obtainStyledAttributes(attrs, R.styleable.DittoButton)
        dittoButtonStyleOrdinal =
            styleable.getInt(R.styleable.DittoButton_dittoButtonStyle, dittoButtonStyleOrdinal)
        usePadding = styleable.getBoolean(R.styleable.DittoButton_dittoUseOrionPadding, true)
        drawableTintOption =
            styleable.getInt(R.styleable.DittoButton_dittoDrawableTintColor, drawableTintOption)

        // Recycled before styling, since all three values have already been copied into fields.
        styleable.recycle()

        styleView(dittoButtonStyleOrdinal, Ditto.theme.colors)

        // The callback restyles with the new theme's palette and reuses the ordinal read above.
        watcher = Ditto.watchTheme {
            styleView(dittoButtonStyleOrdinal, it.colors)
        }
    }

    private fun styleView(styleOrdinal: Int, colorPalette: DittoColorPalette) {
        // TextView's default gravity is TOP|START. Only that untouched value is replaced with
        // CENTER, so a gravity set in code or XML stays.
        if (gravity == (Gravity.TOP or Gravity.START) &&
            !attrList.contains(DittoAttrList.AttrNames.GRAVITY)
        ) {
            gravity = Gravity.CENTER
        }

        // Theme buttons show the text as written unless the layout asks for textAllCaps.
        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_ALL_CAPS)) {
            isAllCaps = false
        }

        // Converts the theme's dp radius to pixels; for example, 4dp at density 2.0 gives 8px.
        val cornerRadiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            Ditto.theme.cornerRadius,
            resources.displayMetrics
        )
        // Each family pairs a big option with its SMALL_ variant. The big one later selects h4
        // text and the small one selects smallBold.
        val primaryButtonStyles =
            styleOrdinal == DittoButtonStyle.Options.PRIMARY.ordinal ||
                    styleOrdinal == DittoButtonStyle.Options.SMALL_PRIMARY.ordinal
        val secondaryButtonStyles =
            styleOrdinal == DittoButtonStyle.Options.SECONDARY.ordinal ||
                    styleOrdinal == DittoButtonStyle.Options.SMALL_SECONDARY.ordinal
        val destructiveButtonStyles =
            styleOrdinal == DittoButtonStyle.Options.DESTRUCTIVE.ordinal ||
                    styleOrdinal == DittoButtonStyle.Options.SMALL_DESTRUCTIVE.ordinal
        if (primaryButtonStyles) {
            val isBig = styleOrdinal == DittoButtonStyle.Options.PRIMARY.ordinal
            setButtonBackground(cornerRadiusPx, colorPalette.brand)

            // A ColorStateList uses the first state set that matches, so the pressed entry must
            // come before the empty catch-all. Pressed shows brandInteractive, and every other
            // state shows brand.
            val tint = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                intArrayOf(
                    colorPalette.brandInteractive,
                    colorPalette.brand
                )
            )

            changeBackgroundTintList(tint)

            changeStateListAnimator()

            setTextColorCallback(colorPalette.white)

            // Only an unset option takes this style's default, so a dittoDrawableTintColor given
            // in XML is kept.
            if (drawableTintOption == -1) {
                drawableTintOption = DittoColor.WHITE.ordinal
            }
            styleText(isBig)
        } else if (secondaryButtonStyles) {
            val isBig = styleOrdinal == DittoButtonStyle.Options.SECONDARY.ordinal
            // White fill with a black stroke; setButtonBackground makes the stroke 1dp wider while
            // pressed.
            setButtonBackground(cornerRadiusPx, colorPalette.white, Color.BLACK)
            val tint = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                intArrayOf(
                    colorPalette.brandInteractive,
                    colorPalette.brand
                )
            )

            // The same pressed/normal brand list colours both the text and the background tint.
            setTextColorStateListCallback(tint)

            changeBackgroundTintList(tint)

            changeBackgroundTintMode(PorterDuff.Mode.ADD)

            changeStateListAnimator()

            if (drawableTintOption == -1) {
                drawableTintOption = DittoColor.BRAND.ordinal
            }

            styleText(isBig)
        } else if (styleOrdinal == DittoButtonStyle.Options.PRIMARY_ALT.ordinal) {
            val isBig = styleOrdinal == DittoButtonStyle.Options.PRIMARY_ALT.ordinal
            setButtonBackground(cornerRadiusPx, Color.BLACK, colorPalette.white)

            // The pressed colour depends on the design system: feedbackInfoDark for Rally and
            // brand for Zaldatix.
            val pressedColor = getAltPressedStateColor()

            // Mixes 8% of the translucent_white resource into the pressed colour, so each channel
            // keeps 92% of pressedColor.
            val pressedAlpha08 = ColorUtils.blendARGB(
                pressedColor,
                ResourcesCompat.getColor(resources, R.color.translucent_white, null),
                0.08f
            )

            val tint = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                intArrayOf(
                    pressedAlpha08,
                    colorPalette.brand
                )
            )

            changeBackgroundTintList(tint)

            changeBackgroundTintMode(PorterDuff.Mode.ADD)

            changeBackgroundTintMode(PorterDuff.Mode.ADD)

            changeStateListAnimator()

            setTextColorCallback(colorPalette.white)

            if (drawableTintOption == -1) {
                drawableTintOption = DittoColor.WHITE.ordinal
            }

            styleText(isBig)
        } else if (destructiveButtonStyles) {
            val isBig =
                styleOrdinal == DittoButtonStyle.Options.DESTRUCTIVE.ordinal
            setButtonBackground(
                cornerRadiusPx,
                colorPalette.white,
                Color.BLACK
            )

            val tint = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                intArrayOf(
                    colorPalette.feedbackDangerDark,
                    colorPalette.feedbackDangerDark
                )
            )

            setTextColorStateListCallback(tint)

            changeBackgroundTintList(tint)

            changeBackgroundTintMode(PorterDuff.Mode.ADD)

            changeStateListAnimator()

            if (drawableTintOption == -1) {
                drawableTintOption = DittoColor.FEEDBACK_DANGER_DARK.ordinal
            }

            styleText(isBig)
        } else if (styleOrdinal == DittoButtonStyle.Options.LINK_BUTTON.ordinal) {
            // Link buttons swap the filled background for a transparent one and get no background
            // tint or state-list animator.
            if (!attrList.contains(DittoAttrList.AttrNames.BACKGROUND)) {
                background = ColorDrawable(Color.TRANSPARENT)
            }

            val tint = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                intArrayOf(colorPalette.linkInteractive, colorPalette.link)
            )

            if (drawableTintOption == -1) {
                drawableTintOption = DittoColor.LINK.ordinal
            }

            // styleLink uses the h4 text theme with its line height and sets no minimum height.
            setTextColorStateListCallback(tint)
            styleLink()
        }

        // Rally and Zaldatix use different horizontal padding dimensions.
        val hasRallyHorizontalPadding =
            Ditto.theme.designSystem == DittoDesignSystem.RALLY
        val horizontal =
            resources.getDimensionPixelOffset(
                if (hasRallyHorizontalPadding)
                    R.dimen.ditto_button_padding_horizontal_rally
                else
                    R.dimen.ditto_button_padding_horizontal_zaldatix
            )

        // When usePadding is false, 0 still goes through the callback, so sides the layout did not
        // set end up with no horizontal padding.
        val paddingHorizontal = if (usePadding) {
            horizontal
        } else {
            0
        }
        setPaddingHorizontalCallback(paddingHorizontal)

        setOnTouchListenerCallback()

        // Runs last, after the chosen branch has had a chance to fill in drawableTintOption.
        styleDrawables()
    }

    private fun styleDrawables() {
        // When the option maps to a DittoColor with a colour, every non-null drawable in both the
        // absolute (left, top, right, bottom) and relative (start, top, end, bottom) arrays is
        // tinted.
        if (!attrList.contains(DittoAttrList.AttrNames.DRAWABLE_TINT)) {
            DittoColor.fromOrdinalOrNull(drawableTintOption)?.color?.let { color ->
                compoundDrawables.forEach {
                    // Slots without a drawable are null and are skipped.
                    it ?: return@forEach
                    it.setTint(color)
                }
                compoundDrawablesRelative.forEach {
                    it ?: return@forEach
                    it.setTint(color)
                }
            }
        }
    }

    /**
     * Big buttons take the h4 text theme and small ones take smallBold.
     */
    private fun styleText(isBig: Boolean) {
        styleText(if (isBig) Ditto.theme.text.h4 else Ditto.theme.text.smallBold)
    }

    private fun styleLink() {
        styleText(Ditto.theme.text.h4, true)
    }

    /**
     * Reads size, font and style from the two supported text theme types. Any other type leaves
     * size 0, the default typeface and style -1. Only the h4 theme supplies a line height, and
     * only links use it.
     */
    private fun styleText(theme: AbstractDittoBaseTextTheme, isLink: Boolean = false) {
        var size = 0f
        var linkLineHeight = 0f
        var fontFamily: Typeface = Typeface.DEFAULT
        var textAppearance = -1
        var isSmall = false

        when (theme) {
            is DittoH4TextTheme -> {
                size = theme.size
                linkLineHeight = theme.lineHeight
                fontFamily = theme.font
                textAppearance = theme.typefaceStyle
            }
            is DittoSmallBoldTextTheme -> {
                size = theme.size
                fontFamily = theme.font
                textAppearance = theme.typefaceStyle
                isSmall = true
            }
        }

        val sizeSP = size
        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_SIZE)) {
            // The one-argument setTextSize takes scaled pixels.
            setTextSize(sizeSP)
        }

        val spacingMultiplier =
            if (!attrList.contains(DittoAttrList.AttrNames.LINE_SPACING_MULTIPLIER)) {
                1f
            } else {
                lineSpacingMultiplier
            }

        // The extra spacing is the target line height minus the text size. Example: a link with
        // lineHeight 24 and size 16 gets an extra of 8 with multiplier 1. Other buttons use the
        // paint's recommended line spacing times the current multiplier as the target.
        setLineSpacing(
            if (!attrList.contains(DittoAttrList.AttrNames.LINE_SPACING_EXTRA)) {
                // line height is calculated as the sp plus the spacing
                (if (!isLink) paint.getFontMetricsInt(null) * lineSpacingMultiplier else linkLineHeight) - sizeSP
            } else {
                lineSpacingExtra
            },
            spacingMultiplier
        )

        if (!attrList.contains(DittoAttrList.AttrNames.FONT_FAMILY)) {
            setTypeface(fontFamily)
        }

        // Runs after the font is set, so the style is derived from the typeface just applied.
        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_STYLE)) {
            setTypeface(typeface, textAppearance)
        }

        // Small buttons and big buttons each take their own dimen minimum, and links get 0.
        if (!attrList.contains(DittoAttrList.AttrNames.MIN_HEIGHT)) {
            minHeight =
                if (isSmall) {
                    resources.getDimensionPixelOffset(R.dimen.min_height_small_button)
                } else if (!isLink) {
                    resources.getDimensionPixelOffset(R.dimen.min_height_big_button)
                } else {
                    0
                }
        }
    }

    /**
     * Builds the rounded fill. With a stroke colour it also builds a pressed copy whose stroke is
     * 1dp wider; for example, at density 2.75 the 1dp and 2dp widths round to 3px and 6px.
     */
    private fun setButtonBackground(
        cornerRadius: Float,
        color: Int,
        strokeColor: Int? = null,
        strokeWidth: Float? = 1f
    ) {
        val normalBackground = GradientDrawable().also {
            it.setColor(color)
            it.cornerRadius = cornerRadius
        }

        var finalBackground: Drawable = normalBackground

        val activeBackground = if (strokeColor != null && strokeWidth != null) {
            val strokeWidthInt = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                strokeWidth,
                resources.displayMetrics
            ).roundToInt()

            val pressedStrokeWidthInt = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                strokeWidth + 1f,
                resources.displayMetrics
            ).roundToInt()

            // The normal drawable gets the stroke too, so both states keep the same outline colour
            // and differ only in stroke width.
            normalBackground.setStroke(strokeWidthInt, strokeColor)

            GradientDrawable().also {
                it.setStroke(pressedStrokeWidthInt, strokeColor)
                it.setColor(color)
                it.cornerRadius = cornerRadius
            }
        } else {
            null
        }
        // Without a stroke colour the plain drawable is used, and nothing is assigned when the
        // layout set background.
        if (!attrList.contains(DittoAttrList.AttrNames.BACKGROUND)) {
            if (activeBackground != null) {
                // The pressed state must be added before the empty state set, which matches every
                // state. In the reverse order the pressed drawable would never show.
                finalBackground = StateListDrawable().also {

                    it.addState(
                        intArrayOf(android.R.attr.state_pressed),
                        activeBackground
                    )

                    // Inside the block, finalBackground still refers to the plain normal drawable,
                    // because the reassignment happens only after also returns.
                    it.addState(intArrayOf(), finalBackground)
                }
            }
            background = finalBackground
        }
    }

    @ColorInt
    private fun getAltPressedStateColor(): Int = when (Ditto.theme.designSystem) {
        DittoDesignSystem.RALLY -> Ditto.theme.colors.feedbackInfoDark
        DittoDesignSystem.ZALDATIX -> Ditto.theme.colors.brand
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) {
                styleView(dittoButtonStyleOrdinal, it.colors)
            }
            // Cleared so the next attach resubscribes only after another detach. On the first
            // attach it is already null, so the watcher from init is kept.
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing stops restyling while the view is off-window, and the theme is saved so attach
        // can tell whether it changed in the meantime.
        watcher.dispose()
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }
}
