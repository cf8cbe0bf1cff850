/*
 * Draws the library's themed buttons in Jetpack Compose. A single public entry point reads colors,
 * fonts, padding and corner radius from LocalDittoTheme and picks a style-specific wrapper. Each
 * wrapper turns the theme colors into (resting, pressed) pairs for background, border and text and
 * passes them to one of two shared renderers, LargeButton or SmallButton. LinkButton draws only
 * tinted text and icons. All three renderers use the same touch state machine: clicked and
 * cancelled flags are set from raw MotionEvents, and those flags drive the press animations and
 * decide whether onClick runs on finger-up.
 */
package com.zaldatix.ditto.dittocompose.ditto

import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.State
import com.zaldatix.ditto.theme.DittoTextStyle.H4_PRIMARY
import com.zaldatix.ditto.theme.DittoTextStyle.SMALL_BOLD_PRIMARY

/**
 * Entry point for every themed button. It resolves theme values once and forwards them to the
 * renderer for buttonStyle. Every style except LINK_BUTTON gets a TextOptions built from the same
 * shape, font, size, line height and padding. The small styles also get the raw corner radius as a
 * Dp. The same caller modifier, interactionSource and enabled flag reach every branch.
 */
@Composable
fun DittoButton(
    modifier: Modifier = Modifier,
    buttonStyle: DittoButtonStyle.Options,
    textStyle: DittoTextStyle? = null,
    iconStart: DittoButtonIcon? = null,
    buttonText: String,
    iconEnd: DittoButtonIcon? = null,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // These theme colors are resolved here so the wrappers receive plain Color values and never
    // read the composition local themselves.
    val colors = LocalDittoTheme.current.colors
    val brand = colors.brand
    val brandInteractive = colors.brandInteractive
    val white = colors.white
    val feedbackDangerDark = colors.feedbackDangerDark
    // Five styles count as large or link: PRIMARY, SECONDARY, PRIMARY_ALT, DESTRUCTIVE and
    // LINK_BUTTON. This flag only chooses the default font. For example, SMALL_SECONDARY with a
    // null textStyle falls through to fonts.smallBold, while PRIMARY with a null textStyle gets
    // fonts.h4.
    val isLargeOrLinkButton =
        DittoButtonStyle.Options.PRIMARY == buttonStyle || DittoButtonStyle.Options.SECONDARY == buttonStyle ||
                DittoButtonStyle.Options.PRIMARY_ALT == buttonStyle || DittoButtonStyle.Options.DESTRUCTIVE == buttonStyle ||
                DittoButtonStyle.Options.LINK_BUTTON == buttonStyle
    val fonts = LocalDittoTheme.current.fonts
    // An explicit textStyle always wins over the style-based default. The same textStyle is also
    // passed down, so the renderers use it instead of their own default text style.
    val fontContainer = if (textStyle != null) {
        fonts.getFontFromStyle(style = textStyle)
    } else if (isLargeOrLinkButton) {
        fonts.h4
    } else {
        fonts.smallBold
    }
    val fontSize = fontContainer.size
    val lineHeight = fontContainer.lineHeight
    val fontFamily = fontContainer.font
    // The theme's design system chooses between two horizontal padding dimension resources. Only
    // this padding depends on the design system here.
    val isRally = LocalDittoTheme.current.designSystem == DittoDesignSystem.RALLY
    val paddingHorizontal =
        if (isRally) R.dimen.ditto_button_padding_horizontal_rally else R.dimen.ditto_button_padding_horizontal_zaldatix
    // The padding is resolved in Dp from resources, so it follows the device's resource
    // qualifiers. It is applied to large buttons as outer horizontal padding and to small buttons
    // inside their content row.
    val padding = dimensionResource(id = paddingHorizontal)
    val shape = LocalDittoTheme.current.cornerRadius
    // The theme's cornerRadius is a plain number that is read as dp. Large buttons use this
    // RoundedCornerShape. Small buttons rebuild the same radius from shape.dp on their Card.
    val roundedShape = RoundedCornerShape(shape.dp)

    // Any option not matched below renders nothing and raises no error, so a new enum value stays
    // invisible until it gets a branch.
    when (buttonStyle) {
        DittoButtonStyle.Options.PRIMARY -> {
            // Filled brand button. The background and border go from brand to brandInteractive
            // while pressed, and the text stays white.
            PrimaryButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                brand,
                brandInteractive,
                white,
                TextOptions(
                    shape = roundedShape,
                    fontFamily,
                    FontWeight.Normal,
                    fontSize.sp,
                    lineHeight.sp,
                    0.sp,
                    padding
                ),
                textStyle,
                interactionSource,
                enabled,
                modifier
            )
        }

        // Outlined-style button on a white background. The border and text go from brand to
        // brandInteractive while pressed.
        DittoButtonStyle.Options.SECONDARY -> {
            SecondaryButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                brand,
                brandInteractive,
                white,
                TextOptions(roundedShape, fontFamily, FontWeight.Normal, fontSize.sp, lineHeight.sp, 0.sp, padding),
                textStyle,
                interactionSource,
                enabled,
                modifier
            )
        }

        // Receives only brand and white. The pressed background is worked out inside
        // PrimaryAltButton from a theme-dependent color.
        DittoButtonStyle.Options.PRIMARY_ALT -> {
            PrimaryAltButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                brand,
                white,
                TextOptions(roundedShape, fontFamily, FontWeight.Normal, fontSize.sp, lineHeight.sp, 0.sp, padding),
                textStyle,
                interactionSource,
                enabled,
                modifier
            )
        }

        // Uses the danger color in place of brand and has no pressed color change. Only the border
        // width and scale animate.
        DittoButtonStyle.Options.DESTRUCTIVE -> {
            DestructiveButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                feedbackDangerDark,
                white,
                TextOptions(roundedShape, fontFamily, FontWeight.Normal, fontSize.sp, lineHeight.sp, 0.sp, padding),
                textStyle,
                interactionSource,
                enabled,
                modifier
            )
        }

        // The three small variants also take the corner radius as Dp, because SmallButton draws
        // its own Card shape instead of using TextOptions.shape.
        DittoButtonStyle.Options.SMALL_PRIMARY -> {
            SmallPrimaryButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                brand,
                brandInteractive,
                white,
                TextOptions(roundedShape, fontFamily, FontWeight.Normal, fontSize.sp, lineHeight.sp, 0.sp, padding),
                shape.dp,
                textStyle,
                interactionSource,
                enabled,
                modifier
            )
        }

        DittoButtonStyle.Options.SMALL_SECONDARY -> {
            SmallSecondaryButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                brand,
                brandInteractive,
                white,
                TextOptions(roundedShape, fontFamily, FontWeight.Normal, fontSize.sp, lineHeight.sp, 0.sp, padding),
                shape.dp,
                textStyle,
                interactionSource,
                enabled,
                modifier
            )
        }

        // Mirrors DestructiveButton at small size, with white background and danger border and
        // text in both states.
        DittoButtonStyle.Options.SMALL_DESTRUCTIVE -> {
            SmallDestructiveButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                feedbackDangerDark,
                white,
                TextOptions(roundedShape, fontFamily, FontWeight.Normal, fontSize.sp, lineHeight.sp, 0.sp, padding),
                shape.dp,
                textStyle,
                interactionSource,
                enabled,
                modifier
            )
        }

        // The link style skips TextOptions and the padding entirely. It reads the link colors
        // directly from the theme and passes enabled and modifier by name, so the parameters it
        // omits keep their defaults.
        DittoButtonStyle.Options.LINK_BUTTON -> {
            LinkButton(
                onClick,
                buttonText,
                iconStart,
                iconEnd,
                textStyle,
                LocalDittoTheme.current.colors.link,
                LocalDittoTheme.current.colors.linkInteractive,
                enabled = enabled,
                modifier = modifier
            )
        }

        else -> Unit
    }
}

/**
 * Thin adapter. The same base/interacted pair is used for both background and border, so the
 * border blends into the fill, and the text color is fixed in both states.
 */
@Suppress("LongParameterList")
@Composable
private fun PrimaryButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    baseColor: Color,
    interactedColor: Color,
    textColor: Color,
    textOptions: TextOptions,
    style: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) = LargeButton(
    onClick,
    buttonText,
    iconStart,
    iconEnd,
    Pair(baseColor, interactedColor),
    Pair(baseColor, interactedColor),
    Pair(textColor, textColor),
    textOptions,
    style,
    interactionSource,
    enabled,
    modifier
)

/**
 * Argument order matters here. The first pair is the background (white, constant) and the second
 * and third are border and text (brand, then brandInteractive when pressed).
 */
@Suppress("LongParameterList")
@Composable
private fun SecondaryButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    brand: Color,
    brandInteractive: Color,
    white: Color,
    textOptions: TextOptions,
    style: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) = LargeButton(
    onClick,
    buttonText,
    iconStart,
    iconEnd,
    Pair(white, white),
    Pair(brand, brandInteractive),
    Pair(brand, brandInteractive),
    textOptions = textOptions,
    buttonTextStyle = style,
    interactionSource = interactionSource,
    enabled = enabled,
    modifier = modifier
)

/**
 * The pressed background mixes 92% of getAltPressedStateColor with 8% of the translucent_white
 * color resource: blendARGB weights the second color by the ratio 0.08 on every ARGB channel. The
 * border and text stay white in both states.
 */
@Suppress("LongParameterList")
@Composable
private fun PrimaryAltButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    brand: Color,
    white: Color,
    textOptions: TextOptions,
    style: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) = LargeButton(
    onClick,
    buttonText,
    iconStart,
    iconEnd,
    Pair(
        brand,
        Color(
            ColorUtils.blendARGB(
                getAltPressedStateColor(),
                ResourcesCompat.getColor(LocalContext.current.resources, R.color.translucent_white, null),
                0.08F
            )
        )
    ),
    Pair(white, white),
    Pair(white, white),
    textOptions,
    style,
    interactionSource,
    enabled,
    modifier
)

/**
 * Every pair holds the same value twice, so pressing changes nothing in color. The press feedback
 * comes only from the border width and scale animations in LargeButton.
 */
@Suppress("LongParameterList")
@Composable
private fun DestructiveButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    dangerDark: Color,
    white: Color,
    textOptions: TextOptions,
    style: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) = LargeButton(
    onClick,
    buttonText,
    iconStart,
    iconEnd,
    Pair(white, white),
    Pair(dangerDark, dangerDark),
    Pair(dangerDark, dangerDark),
    textOptions,
    style,
    interactionSource,
    enabled,
    modifier
)

/**
 * Same color mapping as PrimaryButton, but it renders through SmallButton with an explicit corner
 * radius.
 */
@Suppress("LongParameterList")
@Composable
private fun SmallPrimaryButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    baseColor: Color,
    interactedColor: Color,
    textColor: Color,
    textOptions: TextOptions,
    cornerRadius: Dp,
    style: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) = SmallButton(
    onClick,
    buttonText,
    iconStart,
    iconEnd,
    Pair(baseColor, interactedColor),
    Pair(baseColor, interactedColor),
    Pair(textColor, textColor),
    textOptions,
    cornerRadius,
    style,
    interactionSource,
    enabled,
    modifier
)

/**
 * Same color mapping as SecondaryButton: white background, with border and text moving from brand
 * to brandInteractive when pressed.
 */
@Suppress("LongParameterList")
@Composable
private fun SmallSecondaryButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    brand: Color,
    brandInteractive: Color,
    white: Color,
    textOptions: TextOptions,
    cornerRadius: Dp,
    style: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) = SmallButton(
    onClick,
    buttonText,
    iconStart,
    iconEnd,
    Pair(white, white),
    Pair(brand, brandInteractive),
    Pair(brand, brandInteractive),
    textOptions,
    cornerRadius,
    style,
    interactionSource,
    enabled,
    modifier
)

/**
 * Same constant color mapping as DestructiveButton, drawn at the small button's 28dp minimum
 * height.
 */
@Suppress("LongParameterList")
@Composable
private fun SmallDestructiveButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    dangerDark: Color,
    white: Color,
    textOptions: TextOptions,
    cornerRadius: Dp,
    style: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) = SmallButton(
    onClick,
    buttonText,
    iconStart,
    iconEnd,
    Pair(white, white),
    Pair(dangerDark, dangerDark),
    Pair(dangerDark, dangerDark),
    textOptions,
    cornerRadius,
    style,
    interactionSource,
    enabled,
    modifier
)

/**
 * Text-only button whose label and icons are tinted with the link color. The press state comes
 * from its own MotionEvent handler, which swaps to the interacted color while the finger is down.
 * There is no background, border or scale animation.
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun LinkButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    style: DittoTextStyle?,
    baseColor: Color,
    interactedColor: Color,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) {
    // These flags survive recomposition. clicked drives the color and means a press is in
    // progress. cancelled records that the system cancelled the gesture, so the next UP must not
    // fire onClick.
    val clicked = remember { mutableStateOf(false) }
    val cancelled = remember { mutableStateOf(false) }
    // For the disabled look, each link color is mixed 65/35 with the translucent_white color
    // resource. This is stronger than the 15% mix the other buttons use.
    val transparentBaseColor = Color(
        ColorUtils.blendARGB(
            baseColor.toArgb(),
            ResourcesCompat.getColor(LocalContext.current.resources, R.color.translucent_white, null),
            0.35F
        )
    )
    val transparentInteractedColor = Color(
        ColorUtils.blendARGB(
            interactedColor.toArgb(),
            ResourcesCompat.getColor(LocalContext.current.resources, R.color.translucent_white, null),
            0.35F
        )
    )
    // When disabled, the handler below ignores every event, so clicked stays false and only the
    // base color is actually shown. The interacted variant is still computed so that both branches
    // are symmetric.
    val baseTextColor = if (enabled) baseColor else transparentBaseColor
    val interactedTextColor = if (enabled) interactedColor else transparentInteractedColor
    // animateColorAsState moves smoothly between the two colors whenever clicked flips, instead of
    // switching at once.
    val textColor by animateColorAsState(if (clicked.value) interactedTextColor else baseTextColor)
    // The lambda is remembered with enabled and onClick as keys, so a new callback or enabled flag
    // replaces the handler. Otherwise the old closure would call a stale onClick. The clickable
    // after it has an empty onClick and is given the interactionSource, enabled flag and
    // LocalIndication, so the click itself comes only from the touch handler.
    val pointerInterop = Modifier.wrapContentSize(Alignment.Center)
        .pointerInteropFilter(onTouchEvent = remember(enabled, clicked, cancelled, onClick) {
            { event ->
                if (enabled) when (event.action) {
                    // Finger down starts a press and clears any earlier cancel, so each gesture is
                    // judged on its own.
                    MotionEvent.ACTION_DOWN -> {
                        clicked.value = true
                        cancelled.value = false
                    }
                    // The click fires on release, and only if this gesture was pressed and never
                    // cancelled. For example, DOWN then UP calls onClick once, while DOWN, CANCEL,
                    // UP does not, because CANCEL already cleared clicked. Both flags are reset
                    // afterwards.
                    MotionEvent.ACTION_UP -> {
                        if (clicked.value && !cancelled.value) {
                            onClick()
                        }
                        clicked.value = false
                        cancelled.value = false
                    }
                    // The gesture was taken away, for example by a scrolling parent. Clearing
                    // clicked ends the pressed color, and setting cancelled blocks the following
                    // UP.
                    MotionEvent.ACTION_CANCEL -> {
                        clicked.value = false
                        cancelled.value = true
                    }
                    else -> { }
                }

                // We implement our own clickable modifier so we always return true here
                // to consume all input
                true
            }
        })
        .clickable(
            interactionSource,
            LocalIndication.current,
            enabled,
            onClick = {}
        )
    // The touch modifier comes first, so the caller's modifier is chained after it and cannot
    // replace the press handling.
    Row(
        modifier = pointerInterop.then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconStart?.let {
            ParseButtonIcon(it, textColor)
        }
        // With no explicit style, the label uses H4_LINK. Its color is always the animated
        // textColor passed here, whatever the style.
        DittoText(
            text = buttonText,
            style = style ?: DittoTextStyle.H4_LINK,
            textColor = textColor,
            backgroundColor = Color.Transparent,
            textAlign = TextAlign.Center,
        )
        iconEnd?.let {
            ParseButtonIcon(it, textColor)
        }
    }
}

/**
 * Shared renderer for the full-size styles. Each Pair is (resting, pressed), and the current
 * member is chosen by the clicked flag from the touch handler. The button is a Material
 * OutlinedButton with at least 48dp height. Its border grows from 1dp to 2dp and it optionally
 * shrinks to 95% while pressed. When disabled, the border, text and background are mixed 85/15
 * with the translucent_white color resource.
 */
@Suppress("LongParameterList", "LongMethod")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LargeButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    backgroundColors: Pair<Color, Color>,
    borderColors: Pair<Color, Color>,
    textColors: Pair<Color, Color>,
    textOptions: TextOptions,
    buttonTextStyle: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) {
    // Press state local to this button. It works the same way as in LinkButton: clicked drives
    // every animation below, and cancelled blocks the UP that follows a system cancel.
    val clicked = remember { mutableStateOf(false) }
    val cancelled = remember { mutableStateOf(false) }
    // Always returns true, even when disabled, so every touch event is consumed by this handler.
    // When enabled is false the when block is skipped, so the flags never change and the button
    // stays in its resting look.
    val onTouch: (MotionEvent) -> Boolean = remember(enabled, clicked, cancelled, onClick) {
        { event: MotionEvent ->
            if (enabled) when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clicked.value = true
                    cancelled.value = false
                }
                MotionEvent.ACTION_UP -> {
                    if (clicked.value && !cancelled.value) {
                        onClick()
                    }
                    clicked.value = false
                    cancelled.value = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    clicked.value = false
                    cancelled.value = true
                }
                else -> { }
            }

            // We implement our own clickable modifier so we always return true here
            // to consume all input
            true
        }
    }
    // The shrink happens only if the TextOptions allow it. For example, with animateButtonClick
    // true, a press animates the scale from 1.0 to 0.95 and release animates it back.
    val transformState by animateFloatAsState(if (textOptions.animateButtonClick && clicked.value) 0.95F else 1.0F)
    // The background animates between the pair on press. The disabled background below is derived
    // from this animated value, so it keeps following the current color.
    val newBackgroundColor by animateColorAsState(if (clicked.value) backgroundColors.second else backgroundColors.first)
    // Read as a raw ARGB Int because ColorUtils.blendARGB works on ints. The Compose colors are
    // turned into ints with toArgb before blending.
    val transparentWhite = ResourcesCompat.getColor(LocalContext.current.resources, R.color.translucent_white, null)
    // blendARGB with 0.15 keeps 85% of each channel of the current background and takes 15% from
    // the translucent white. This becomes the Material disabledBackgroundColor, which the button
    // uses when enabled is false.
    val disabledBackgroundColor = Color(ColorUtils.blendARGB(newBackgroundColor.toArgb(), transparentWhite, 0.15F))
    // Picks the pressed or resting border color first, then fades it only when disabled, and
    // animates the result.
    val borderColor by animateColorAsState(
        if (clicked.value) {
            if (enabled) borderColors.second else Color(ColorUtils.blendARGB(borderColors.second.toArgb(), transparentWhite, 0.15F))
        } else {
            if (enabled) borderColors.first else Color(ColorUtils.blendARGB(borderColors.first.toArgb(), transparentWhite, 0.15F))
        }
    )
    // Same selection as the border. The result is passed as the tint for both the label and the
    // icons in LargeButtonContent.
    val textColor by animateColorAsState(
        if (clicked.value) {
            if (enabled) textColors.second else Color(ColorUtils.blendARGB(textColors.second.toArgb(), transparentWhite, 0.15F))
        } else {
            if (enabled) textColors.first else Color(ColorUtils.blendARGB(textColors.first.toArgb(), transparentWhite, 0.15F))
        }
    )
    // Border width in whole dp: 1 at rest and 2 while pressed. animateIntAsState steps through the
    // integer values, so there is no fractional width.
    val current by animateIntAsState(if (clicked.value) 2 else 1)

    // The caller's modifier is extended with the theme's horizontal padding and then attached last
    // in the button's modifier chain, after the scale, height and touch filter.
    val paddedModifier = modifier.padding(horizontal = textOptions.padding)
    BoxWithConstraints(
        modifier = Modifier.defaultMinSize(minHeight = 48.dp)
    ) {
        val newBorder = BorderStroke(
            width = current.dp,
            color = borderColor,
        )
        // Only the two background colors are overridden. Other Material button colors keep their
        // ButtonDefaults values, and the text color is applied directly to the content.
        val newColors = ButtonDefaults.buttonColors(
            backgroundColor = newBackgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
        )
        // The scale is applied first, so the pressed shrink covers the whole button, border
        // included. The touch filter sits in front of the button's own onClick handling in the
        // chain.
        OutlinedButton(
            modifier = Modifier.scale(transformState)
                .height(IntrinsicSize.Min)
                .defaultMinSize(minHeight = 48.dp)
                .pointerInteropFilter(onTouchEvent = onTouch)
                .then(paddedModifier),
            onClick = onClick,
            enabled = enabled,
            interactionSource = interactionSource,
            shape = textOptions.shape,
            border = newBorder,
            colors = newColors
        ) {
            // The content runs in the button's RowScope. It gets the animated background so the
            // enabled label can use the same background color.
            LargeButtonContent(iconStart, textColor, enabled, newBackgroundColor, buttonTextStyle, textOptions, buttonText, iconEnd)
        }
    }
}

/**
 * Shared renderer for the small styles. It keeps the same (resting, pressed) pairs and the same
 * touch state machine as LargeButton, but it draws a flat Card with a 28dp minimum height, zero
 * elevation and the given corner radius instead of a Material button. Here the background is also
 * faded 85/15 when disabled, inside the same animated selection as the border and text.
 */
@Suppress("LongParameterList", "LongMethod")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SmallButton(
    onClick: () -> Unit,
    buttonText: String,
    iconStart: DittoButtonIcon? = null,
    iconEnd: DittoButtonIcon? = null,
    backgroundColors: Pair<Color, Color>,
    borderColors: Pair<Color, Color>,
    textColors: Pair<Color, Color>,
    textOptions: TextOptions,
    cornerRadius: Dp,
    buttonTextStyle: DittoTextStyle?,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    modifier: Modifier
) {
    val clicked = remember { mutableStateOf(false) }
    val cancelled = remember { mutableStateOf(false) }
    // Identical press logic to LargeButton. Enabled and onClick are remember keys so the handler
    // is rebuilt when either changes.
    val onTouch: (MotionEvent) -> Boolean = remember(enabled, clicked, cancelled, onClick) {
        { event: MotionEvent ->
            if (enabled) when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clicked.value = true
                    cancelled.value = false
                }
                MotionEvent.ACTION_UP -> {
                    if (clicked.value && !cancelled.value) {
                        onClick()
                    }
                    clicked.value = false
                    cancelled.value = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    clicked.value = false
                    cancelled.value = true
                }
                else -> { }
            }

            // We implement our own clickable modifier so we always return true here
            // to consume all input
            true
        }
    }
    // Scales the whole modifier chain, Card included, to 95% while pressed, but only when
    // animateButtonClick is set.
    val transformState by animateFloatAsState(if (textOptions.animateButtonClick && clicked.value) 0.95F else 1.0F)
    val transparentWhite = ResourcesCompat.getColor(LocalContext.current.resources, R.color.translucent_white, null)
    val borderColor by animateColorAsState(
        if (clicked.value) {
            if (enabled) borderColors.second else Color(ColorUtils.blendARGB(borderColors.second.toArgb(), transparentWhite, 0.15F))
        } else {
            if (enabled) borderColors.first else Color(ColorUtils.blendARGB(borderColors.first.toArgb(), transparentWhite, 0.15F))
        }
    )
    val textColor by animateColorAsState(
        if (clicked.value) {
            if (enabled) textColors.second else Color(ColorUtils.blendARGB(textColors.second.toArgb(), transparentWhite, 0.15F))
        } else {
            if (enabled) textColors.first else Color(ColorUtils.blendARGB(textColors.first.toArgb(), transparentWhite, 0.15F))
        }
    )
    // Unlike LargeButton, the disabled background is chosen here directly, because the Card has no
    // separate disabled color.
    val backgroundColor by animateColorAsState(
        if (clicked.value) {
            if (enabled) backgroundColors.second else Color(ColorUtils.blendARGB(backgroundColors.second.toArgb(), transparentWhite, 0.15F))
        } else {
            if (enabled) backgroundColors.first else Color(ColorUtils.blendARGB(backgroundColors.first.toArgb(), transparentWhite, 0.15F))
        }
    )
    // Border width goes from 1dp to 2dp while pressed, as in LargeButton.
    val current by animateIntAsState(if (clicked.value) 2 else 1)
    // The touch handler and a clickable with an empty onClick are attached ahead of the caller's
    // modifier, so the actual onClick comes only from the UP branch of onTouch. wrapContentWidth
    // lets the button size to its label instead of stretching.
    val newModifier = Modifier
        .scale(transformState)
        .pointerInteropFilter(onTouchEvent = onTouch)
        .clickable(
            interactionSource, LocalIndication.current,
            enabled,
            onClick = {}
        )
        .defaultMinSize(minHeight = 28.dp)
        .wrapContentWidth()
    // The caller's modifier is chained after the touch and sizing modifiers, and the Card is
    // centered in the box.
    BoxWithConstraints(
        modifier = newModifier.then(modifier),
        contentAlignment = Alignment.Center
    ) {
        val newBorder = BorderStroke(
            width = current.dp,
            color = borderColor,
        )
        // The Card takes the animated background and border directly. IntrinsicSize.Min height
        // lets the content set the height above the 28dp minimum.
        Card(
            modifier = Modifier.wrapContentWidth()
                .height(IntrinsicSize.Min)
                .defaultMinSize(minHeight = 28.dp)
                .align(Alignment.Center),
            shape = RoundedCornerShape(cornerRadius),
            backgroundColor = backgroundColor,
            border = newBorder,
            elevation = 0.dp
        ) {
            SmallButtonContent(textOptions, iconStart, textColor, buttonTextStyle, buttonText, iconEnd)
        }
    }
}

/**
 * Draws one of the three supported icon kinds, always tinted with the button's current text color.
 * A null content description is replaced with an empty string.
 */
@Composable
private fun ParseButtonIcon(icon: DittoButtonIcon, color: Color) {
    when (icon) {
        is DittoBitmapIcon -> {
            Icon(
                bitmap = icon.bitmap!!,
                contentDescription = icon.contentDescription ?: "",
                tint = color,
            )
        }
        is DittoPainterIcon -> {
            Icon(
                painter = icon.painter,
                contentDescription = icon.contentDescription ?: "",
                tint = color,
            )
        }
        is DittoImageVectorIcon -> {
            Icon(
                imageVector = icon.imageVector,
                contentDescription = icon.contentDescription ?: "",
                tint = color,
            )
        }
    }
}

/**
 * Gives the pressed-state base color for PRIMARY_ALT as an ARGB Int. It reads the theme through
 * Ditto.getTheme() instead of LocalDittoTheme, so it follows that theme and not one provided
 * locally in the composition. One design system maps to feedbackInfoDark and the other to brand.
 */
private fun getAltPressedStateColor(): Int {
    return when (Ditto.getTheme().designSystem) {
        DittoDesignSystem.RALLY -> Ditto.getTheme().colors.feedbackInfoDark
        DittoDesignSystem.ZALDATIX -> Ditto.getTheme().colors.brand
    }
}

/**
 * Lays out the optional start icon, the label and the optional end icon inside the
 * OutlinedButton's row. All three use the same animated text color. The label uses the TextOptions
 * line height and falls back to H4_PRIMARY when no style is given.
 */
@Composable
private fun RowScope.LargeButtonContent(
    iconStart: DittoButtonIcon?,
    textColor: Color,
    enabled: Boolean,
    backgroundColor: Color,
    buttonTextStyle: DittoTextStyle?,
    textOptions: TextOptions,
    buttonText: String,
    iconEnd: DittoButtonIcon?
) {
    iconStart?.let { ParseButtonIcon(it, textColor) }
    // When enabled, the label's background matches the animated button background. When disabled,
    // it is transparent, so the label does not cover the button's disabled background.
    if (enabled) {
        DittoText(
            text = buttonText,
            style = buttonTextStyle ?: H4_PRIMARY,
            textColor = textColor,
            backgroundColor = backgroundColor,
            lineHeight = textOptions.lineHeight.value,
            textAlign = TextAlign.Center
        )
    } else {
        DittoText(
            text = buttonText,
            style = buttonTextStyle ?: H4_PRIMARY,
            textColor = textColor,
            backgroundColor = Color.Transparent,
            lineHeight = textOptions.lineHeight.value,
            textAlign = TextAlign.Center,
        )
    }
    iconEnd?.let { ParseButtonIcon(it, textColor) }
}

/**
 * Content of the small button: the theme's horizontal padding sits inside the Card around the
 * icons and label. With no explicit style, the label falls back to SMALL_BOLD_PRIMARY.
 */
@Composable
private fun SmallButtonContent(
    textOptions: TextOptions,
    iconStart: DittoButtonIcon?,
    textColor: Color,
    buttonTextStyle: DittoTextStyle?,
    buttonText: String,
    iconEnd: DittoButtonIcon?
) {
    // The width wraps the content and the padding is applied here, so the Card's width comes from
    // the label plus padding.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = textOptions.padding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconStart?.let { ParseButtonIcon(it, textColor) }
        // The label has a transparent background because the Card already paints the animated
        // background behind it.
        DittoText(
            text = buttonText,
            style = buttonTextStyle ?: SMALL_BOLD_PRIMARY,
            textColor = textColor,
            backgroundColor = Color.Transparent,
            textAlign = TextAlign.Center,
        )
        iconEnd?.let { ParseButtonIcon(it, textColor) }
    }
}
