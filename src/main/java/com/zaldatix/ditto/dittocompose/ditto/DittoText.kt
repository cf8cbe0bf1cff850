/*
 * Renders theme-driven text in Compose. Each public DittoText overload turns a DittoTextStyle and
 * optional color overrides into an InternalDittoTextStyle through prepareTextViewStyle. That
 * function reads the theme from LocalDittoTheme, takes font metrics from the style's size family
 * and colors from its variant family. MakeComposeTextViewFromString then draws one of three Text
 * variants: a clickable one with its own touch tracking, a selectable one inside a
 * SelectionContainer, or a plain one. The two overloads differ only in whether colors arrive as
 * DittoColor tokens or as Compose Colors.
 */
package com.zaldatix.ditto.dittocompose.ditto

import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.zaldatix.ditto.dittocompose.ditto.theme.DittoComposeTheme
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.dittocompose.ditto.theme.lookUpColor
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.DittoTextStyle.*
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.model.DittoDesignSystem

/**
 * Takes colors as DittoColor tokens and resolves them against the current theme. Link styles
 * default to centered text and all others to start alignment. A call that passes neither color
 * resolves to this overload, because the Color overload has no default for backgroundColor.
 */
@Composable
fun DittoText(
  modifier: Modifier = Modifier,
  text: String,
  style: DittoTextStyle,
  textColor: DittoColor? = null,
  backgroundColor: DittoColor? = null,
  lineHeight: Float? = null,
  fontWeight: FontWeight? = null,
  fontStyle: FontStyle? = null,
  textAlign: TextAlign = if (isLink(style)) TextAlign.Center else TextAlign.Start,
  textDecoration: TextDecoration? = null,
  overflow: TextOverflow = TextOverflow.Clip,
  softWrap: Boolean = true,
  maxLines: Int = Int.MAX_VALUE,
  onTextLayout: (TextLayoutResult) -> Unit = {},
  composeTextStyle: androidx.compose.ui.text.TextStyle = LocalTextStyle.current,
  selectable: Boolean = true,
  onClick: (() -> Unit)? = null,
) {
  val theme = LocalDittoTheme.current
  // Null tokens stay null here, so the style's own text and background colors apply.
  val internalDittoTextStyle = prepareTextViewStyle(style = style, textColor = textColor, backgroundColor = backgroundColor, lineHeight = lineHeight, ditto = theme)

  MakeComposeTextViewFromString(
    style = internalDittoTextStyle,
    onClick = onClick,
    modifier = modifier,
    text = text,
    weight = fontWeight,
    fontStyle = fontStyle,
    textAlign = textAlign,
    decoration = textDecoration,
    overflow = overflow,
    softWrap = softWrap,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
    composeTextStyle = composeTextStyle,
    selectable = selectable
  )
}

/**
 * Takes ready Compose Colors. backgroundColor has no default, so every call to this overload must
 * pass it; textColor may still be null to keep the style's color.
 */
@Composable
fun DittoText(
  modifier: Modifier = Modifier,
  text: String,
  style: DittoTextStyle,
  textColor: Color? = null,
  backgroundColor: Color,
  lineHeight: Float? = null,
  fontWeight: FontWeight? = null,
  fontStyle: FontStyle? = null,
  textAlign: TextAlign = if (isLink(style)) TextAlign.Center else TextAlign.Start,
  textDecoration: TextDecoration? = null,
  overflow: TextOverflow = TextOverflow.Clip,
  softWrap: Boolean = true,
  maxLines: Int = Int.MAX_VALUE,
  onTextLayout: (TextLayoutResult) -> Unit = {},
  composeTextStyle: androidx.compose.ui.text.TextStyle = LocalTextStyle.current,
  selectable: Boolean = true,
  onClick: (() -> Unit)? = null,
) {
  // Calls the public prepareTextViewStyle directly, with no token lookup.
  val internalDittoTextStyle = prepareTextViewStyle(style = style, textColor = textColor, backgroundColor = backgroundColor, lineHeight = lineHeight)
  MakeComposeTextViewFromString(
    style = internalDittoTextStyle,
    onClick = onClick,
    modifier = modifier,
    text = text,
    weight = fontWeight,
    fontStyle = fontStyle,
    textAlign = textAlign,
    decoration = textDecoration,
    overflow = overflow,
    softWrap = softWrap,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
    composeTextStyle = composeTextStyle,
    selectable = selectable
  )
}


/**
 * Picks exactly one branch: a non-null onClick wins over selectable, so clickable text is never
 * selectable. Otherwise selectable chooses between SelectionContainer and plain Text. All three
 * branches pass the same style values, so a change to one Text call must be repeated in the other
 * two.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun MakeComposeTextViewFromString(
  style: InternalDittoTextStyle,
  onClick: (() -> Unit)?,
  modifier: Modifier,
  text: String,
  weight: FontWeight? = null,
  fontStyle: FontStyle? = null,
  textAlign: TextAlign,
  decoration: TextDecoration?,
  overflow: TextOverflow,
  softWrap: Boolean,
  maxLines: Int,
  onTextLayout: (TextLayoutResult) -> Unit,
  composeTextStyle: androidx.compose.ui.text.TextStyle,
  selectable: Boolean
) {
  // Holds the caller's weight or null; with null, the style's weight is used below through ?:.
  var cWeight = if (weight != null) weight else null
  var cFontStyle = if (fontStyle != null) fontStyle else null

  // isKlicked is true while a press is in progress and drives the color animation; isBeingClicked
  // records that the current gesture moved or was cancelled, which blocks the click on release.
  val isKlicked = remember { mutableStateOf(false) }
  val isBeingClicked = remember { mutableStateOf(false) }

  // While pressed the color animates to clickedColor and back to textColorToUse on release. For
  // non-link styles clickedColor equals the text color, so pressing shows no visible change.
  val textColorState: State<Color> = animateColorAsState(targetValue = if (isKlicked.value) Color(style.clickedColor.value) else style.textColorToUse)

  // The background comes before the caller's modifier, so it covers the full bounds, including any
  // padding the caller adds.
  val newModifier = Modifier.background(style.backgroundColorToUse).then(other = modifier)

  if (onClick != null) {

    // A move or cancel between down and up suppresses the click.
    val onTouchEvent: (MotionEvent) -> Boolean = remember(isKlicked, isBeingClicked, onClick) {
      { motionEvent: MotionEvent ->
        when (motionEvent.action) {
          // A new press starts the pressed color and clears any earlier move or cancel mark.
          MotionEvent.ACTION_DOWN -> {
            isKlicked.value = true
            isBeingClicked.value = false
          }
          // Any ACTION_MOVE, however small, marks the gesture as moved. The pressed color stays
          // until release, but the click is lost.
          MotionEvent.ACTION_MOVE -> {
            isKlicked.value = true
            isBeingClicked.value = true
          }
          MotionEvent.ACTION_UP -> {
            // Example: DOWN then UP fires onClick; DOWN, MOVE, UP does not. Both flags reset
            // afterwards either way.
            if (isKlicked.value && !isBeingClicked.value) {
              onClick.invoke()
            }
            isKlicked.value = false
            isBeingClicked.value = false
          }
          MotionEvent.ACTION_CANCEL -> {
            // Drops the pressed color. isBeingClicked stays true until the next ACTION_DOWN clears
            // it.
            isBeingClicked.value = true
            isKlicked.value = false
          }
        }

        // Returning true for every action, including ones the when ignores, keeps the whole
        // gesture on this filter and stops it reaching other handlers.
        true
      }
    }

    Text(modifier = newModifier.pointerInteropFilter(onTouchEvent = onTouchEvent),
      text = text,
      color = textColorState.value,
      fontSize = style.fontSize.sp,
      fontStyle = cFontStyle ?: style.fontStyle,
      fontWeight = cWeight ?: style.fontWeight,
      fontFamily = style.fontFamily,
      letterSpacing = 0.sp,
      textDecoration = decoration,
      textAlign = textAlign,
      lineHeight = style.lineHeight.sp,
      overflow = overflow,
      softWrap = softWrap,
      maxLines = maxLines,
      onTextLayout = onTextLayout,
      style = composeTextStyle)

  } else if (selectable) {
    SelectionContainer(modifier = newModifier) {
      // Selection handles use the style's highlight color, and the selected-text background uses
      // the same color at 40% alpha.
      CompositionLocalProvider(LocalTextSelectionColors provides TextSelectionColors(handleColor = style.highlightColorToUse, backgroundColor = style.highlightColorToUse.copy(alpha = 0.4f))) {
        Text(
          text = text,
          color = textColorState.value,
          fontSize = style.fontSize.sp,
          fontStyle = cFontStyle ?: style.fontStyle,
          fontWeight = cWeight ?: style.fontWeight,
          fontFamily = style.fontFamily,
          letterSpacing = 0.sp,
          textDecoration = decoration,
          textAlign = textAlign,
          lineHeight = style.lineHeight.sp,
          overflow = overflow,
          softWrap = softWrap,
          maxLines = maxLines,
          onTextLayout = onTextLayout,
          style = composeTextStyle)
      }
    }
  } else {
    // Neither clickable nor selectable: the same Text without a touch filter or selection.
    Text(
      modifier = newModifier,
      text = text,
      color = textColorState.value,
      fontSize = style.fontSize.sp,
      fontStyle = cFontStyle ?: style.fontStyle,
      fontWeight = cWeight ?: style.fontWeight,
      fontFamily = style.fontFamily,
      letterSpacing = 0.sp,
      textDecoration = decoration,
      textAlign = textAlign,
      lineHeight = style.lineHeight.sp,
      overflow = overflow,
      softWrap = softWrap,
      maxLines = maxLines,
      onTextLayout = onTextLayout,
      style = composeTextStyle)
  }
}

/**
 * Example: H3_WARNING with all overrides null takes h3 size, font, weight, style and line height,
 * a transparent background, feedbackWarningDark text, a clicked color equal to that text color and
 * a brand highlight. A caller's lineHeight replaces only the palette line height; size, typeface,
 * weight and font style always come from the palette.
 */
@Composable
fun prepareTextViewStyle(
  style: DittoTextStyle,
  textColor: Color?,
  backgroundColor: Color?,
  lineHeight: Float? = null
): InternalDittoTextStyle {
  val theme = LocalDittoTheme.current
  val palette = theme.colors
  val fontPalette = theme.fonts

  // The seven lists hold disjoint enum constants, so at most one flag is true and the order of the
  // if chain below does not change the result.
  val primary = isPrimary(style)
  val secondary = isSecondary(style)
  val link = isLink(style)
  val rev = isRev(style)
  val warning = isWarning(style)
  val danger = isDanger(style)
  val success = isSuccess(style)

  // Body metrics are the starting values, so any style not listed in the when keeps them.
  var newLineHeight = lineHeight ?: fontPalette.body.lineHeight
  var newTypeface = fontPalette.body.font
  var newTextSize = fontPalette.body.size
  var newWeight = fontPalette.body.fontWeight
  var newStyle = fontPalette.body.fontStyle
  // Only the size family (H1 through MICRO) is chosen here; the color variant is handled after the
  // when.
  when (style) {
    DittoTextStyle.H1_PRIMARY, DittoTextStyle.H1_LINK, DittoTextStyle.H1_REV -> {
      val h1 = fontPalette.h1
      newLineHeight = lineHeight ?: h1.lineHeight
      newTypeface = h1.font
      newTextSize = h1.size
      newWeight = h1.fontWeight
      newStyle = h1.fontStyle
    }
    DittoTextStyle.H2_PRIMARY, DittoTextStyle.H2_LINK, DittoTextStyle.H2_REV -> {
      val h2 = fontPalette.h2
      newLineHeight = lineHeight ?: h2.lineHeight
      newTypeface = h2.font
      newTextSize = h2.size
      newWeight = h2.fontWeight
      newStyle = h2.fontStyle
    }
    DittoTextStyle.H3_PRIMARY, DittoTextStyle.H3_SECONDARY, DittoTextStyle.H3_LINK, DittoTextStyle.H3_REV, DittoTextStyle.H3_WARNING, DittoTextStyle.H3_DANGER, DittoTextStyle.H3_SUCCESS -> {
      val h3 = fontPalette.h3
      newLineHeight = lineHeight ?: h3.lineHeight
      newTypeface = h3.font
      newTextSize = h3.size
      newWeight = h3.fontWeight
      newStyle = h3.fontStyle
    }
    DittoTextStyle.H4_PRIMARY, DittoTextStyle.H4_SECONDARY, DittoTextStyle.H4_LINK, DittoTextStyle.H4_REV, DittoTextStyle.H4_WARNING, DittoTextStyle.H4_DANGER, DittoTextStyle.H4_SUCCESS -> {
      val h4 = fontPalette.h4
      newLineHeight = lineHeight ?: h4.lineHeight
      newTypeface = h4.font
      newTextSize = h4.size
      newWeight = h4.fontWeight
      newStyle = h4.fontStyle
    }
    DittoTextStyle.BODY_PRIMARY, DittoTextStyle.BODY_SECONDARY, DittoTextStyle.BODY_LINK, DittoTextStyle.BODY_REV, DittoTextStyle.BODY_WARNING, DittoTextStyle.BODY_DANGER, DittoTextStyle.BODY_SUCCESS -> {
      val body = fontPalette.body
      newLineHeight = lineHeight ?: body.lineHeight
      newTypeface = body.font
      newTextSize = body.size
      newWeight = body.fontWeight
      newStyle = body.fontStyle
    }
    DittoTextStyle.SMALL_BOLD_PRIMARY, DittoTextStyle.SMALL_BOLD_SECONDARY, DittoTextStyle.SMALL_BOLD_LINK, DittoTextStyle.SMALL_BOLD_REV, DittoTextStyle.SMALL_BOLD_WARNING, DittoTextStyle.SMALL_BOLD_DANGER, DittoTextStyle.SMALL_BOLD_SUCCESS            -> {
      val smallBold = fontPalette.smallBold
      newLineHeight = lineHeight ?: smallBold.lineHeight
      newTypeface = smallBold.font
      newTextSize = smallBold.size
      newWeight = smallBold.fontWeight
      newStyle = smallBold.fontStyle
    }
    DittoTextStyle.SMALL_PRIMARY, DittoTextStyle.SMALL_SECONDARY, DittoTextStyle.SMALL_LINK, DittoTextStyle.SMALL_REV, DittoTextStyle.SMALL_WARNING, DittoTextStyle.SMALL_DANGER, DittoTextStyle.SMALL_SUCCESS                                   -> {
      val small = fontPalette.small
      newLineHeight = lineHeight ?: small.lineHeight
      newTypeface = small.font
      newTextSize = small.size
      newWeight = small.fontWeight
      newStyle = small.fontStyle
    }
    DittoTextStyle.MICRO_PRIMARY, DittoTextStyle.MICRO_SECONDARY, DittoTextStyle.MICRO_LINK, DittoTextStyle.MICRO_REV -> {
      val micro = fontPalette.micro
      newLineHeight = lineHeight ?: micro.lineHeight
      newTypeface = micro.font
      newTextSize = micro.size
      newWeight = micro.fontWeight
      newStyle = micro.fontStyle
    }
    else -> {}
  }

  // An explicit background always wins. Otherwise reversed styles sit on the brand color and all
  // others are transparent.
  var newBackgroundColor = backgroundColor ?: if (rev) palette.brand else Color.Transparent
  // An explicit textColor wins even for link and reversed styles. A style in none of the lists
  // falls through to neutral1, the same color as primary.
  var newTextColor = textColor ?: if (primary) {
    palette.neutral1
  } else if (secondary) {
    palette.neutral2
  } else if (link) {
    palette.link
  } else if (rev) {
    palette.white
  } else if (warning) {
    palette.feedbackWarningDark
  } else if (danger) {
    palette.feedbackDangerDark
  } else if (success) {
    palette.feedbackSuccessDark
  } else {
    palette.neutral1
  }

  // Only link styles change color on press, to linkInteractive; every other style keeps its text
  // color.
  val newClickedColor = if (link) palette.linkInteractive else newTextColor
  // Reversed styles sit on the brand background, so their highlight comes from a color chosen per
  // design system; all other styles highlight in brand.
  val newHighlightedTextColor = if (rev) {
    theme.getPrimaryInverseHighlightColor()
  } else {
    palette.brand
  }

  return InternalDittoTextStyle(textColorToUse = newTextColor, backgroundColorToUse = newBackgroundColor, highlightColorToUse = newHighlightedTextColor, clickedColor = newClickedColor, fontFamily = newTypeface, lineHeight = newLineHeight, fontSize = newTextSize, fontWeight = newWeight, fontStyle = newStyle)
}

/**
 * Turns the tokens into Compose colors with lookUpColor against the given theme, then delegates to
 * the public function. A null token stays null so the style default applies.
 */
@Composable
private fun prepareTextViewStyle(
  style: DittoTextStyle,
  textColor: DittoColor?,
  backgroundColor: DittoColor?,
  lineHeight: Float?,
  ditto: DittoComposeTheme
): InternalDittoTextStyle {
  val textComposeColor: Color? = textColor?.let { lookUpColor(it, ditto) }
  val backgroundComposeColor = backgroundColor?.let { lookUpColor(it, ditto) }

  return prepareTextViewStyle(style, textComposeColor, backgroundComposeColor, lineHeight = lineHeight)
}


/**
 * Membership is checked with a linear contains. Each list must match the case groups in
 * prepareTextViewStyle's when, or a style gets metrics and colors from different families.
 */
private val PRIMARY_STYLES = listOf(
  H1_PRIMARY, H2_PRIMARY, H3_PRIMARY, H4_PRIMARY,
  BODY_PRIMARY, SMALL_BOLD_PRIMARY, SMALL_PRIMARY, MICRO_PRIMARY
)
private val SECONDARY_STYLES = listOf(
  H3_SECONDARY, H4_SECONDARY, BODY_SECONDARY,
  SMALL_BOLD_SECONDARY, SMALL_SECONDARY, MICRO_SECONDARY
)

private val LINK_STYLES = listOf(
  H1_LINK, H2_LINK, H3_LINK, H4_LINK,
  BODY_LINK, SMALL_BOLD_LINK, SMALL_LINK, MICRO_LINK
)

private val REV_STYLES = listOf(
  H1_REV, H2_REV, H3_REV, H4_REV,
  BODY_REV, SMALL_BOLD_REV, SMALL_REV, MICRO_REV
)

/**
 * Warning, danger and success exist only in the H3 through SMALL sizes, as listed here.
 */
private val WARNING_STYLES = listOf(
  H3_WARNING, H4_WARNING, BODY_WARNING,
  SMALL_BOLD_WARNING, SMALL_WARNING
)

private val DANGER_STYLES = listOf(
  H3_DANGER, H4_DANGER, BODY_DANGER,
  SMALL_BOLD_DANGER, SMALL_DANGER
)

private val SUCCESS_STYLES = listOf(
  H3_SUCCESS, H4_SUCCESS, BODY_SUCCESS,
  SMALL_BOLD_SUCCESS, SMALL_SUCCESS
)

private fun isPrimary(style: DittoTextStyle): Boolean {
  return PRIMARY_STYLES.contains(style)
}

private fun isSecondary(style: DittoTextStyle): Boolean {
  return SECONDARY_STYLES.contains(style)
}

/**
 * Also used in both overloads' textAlign defaults, so it runs before any theme is read.
 */
private fun isLink(style: DittoTextStyle): Boolean {
  return LINK_STYLES.contains(style)
}

private fun isRev(style: DittoTextStyle): Boolean {
  return REV_STYLES.contains(style)
}

private fun isWarning(style: DittoTextStyle): Boolean {
  return WARNING_STYLES.contains(style)
}

private fun isDanger(style: DittoTextStyle): Boolean {
  return DANGER_STYLES.contains(style)
}

private fun isSuccess(style: DittoTextStyle): Boolean {
  return SUCCESS_STYLES.contains(style)
}

/**
 * The when is an expression with no else, so it must cover every DittoDesignSystem value; adding a
 * design system requires a branch here.
 */
private fun DittoComposeTheme.getPrimaryInverseHighlightColor() = when (designSystem) {
  DittoDesignSystem.RALLY -> colors.feedbackInfoLight
  DittoDesignSystem.ZALDATIX -> colors.link
}
