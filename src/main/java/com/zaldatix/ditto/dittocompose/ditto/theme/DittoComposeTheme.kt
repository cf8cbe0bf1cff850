/*
 * Converts a Ditto theme into Compose values and makes them available to composables through a
 * composition local. convertDittoToCompose wraps each palette color in a Compose Color and builds
 * a FontContainer for each text style. It resolves font wrappers through
 * DittoComposeTheme.parseFontReference and splits the typeface style int into a weight and a
 * style. LocalDittoTheme converts Ditto.getTheme() when no provider is above the reader.
 * DittoThemeContext starts its state from the current local, subscribes to Ditto.watchTheme,
 * provides each converted theme to its content, and returns the watcher's Disposable to the
 * caller.
 */
package com.zaldatix.ditto.dittocompose.ditto.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import com.zaldatix.ditto.DittoFontAsset
import com.zaldatix.ditto.DittoFontReference
import com.zaldatix.ditto.DittoFontWrapper
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable

/**
 * equals and hashCode cover all three fields, so whether two themes are equal depends on how the
 * palette classes define their own equals.
 */
class DittoComposeTheme(
    val colors: DittoComposeColorPalette,
    val fonts: DittoComposeFontPalette,
    val designSystem: DittoDesignSystem
) {
    /**
     * An exhaustive `when` over the enum, so adding a design system won't compile until it has a
     * radius here (RALLY gives 4f, ZALDATIX 24f).
     */
    val cornerRadius = when(designSystem) {
        DittoDesignSystem.RALLY -> 4
        DittoDesignSystem.ZALDATIX -> 24
    }.toFloat()

    companion object {
        // The isInitialized check runs first, so an uninitialized wrapper of any subtype throws
        // before the type is checked. An asset wrapper also needs a non-null context and file
        // name, or the !! operators throw NullPointerException. Any other subtype reaches the last
        // branch and throws.
        fun parseFontReference(fontDitto: DittoFontWrapper): FontFamily =
            when {
                !fontDitto.isInitialized -> throw Exception("Didn't provide a reference to the font so it's usable in Compose")
                fontDitto is DittoFontReference ->
                    FontFamily(Font(fontDitto.fontReference))
                fontDitto is DittoFontAsset ->
                    FontFamily(Font(assetManager = fontDitto.context!!.assets, path = fontDitto.fontFileName!!))
                fontDitto is ComposeFont ->
                    FontFamily(fontDitto.font)
                else -> throw Exception("This shouldn't be possible")
            }
    }

    /**
     * After the identity shortcut, this compares the same three fields that hashCode combines, so
     * equal themes always produce equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoComposeTheme) return false
        if (colors != other.colors) return false
        if (fonts != other.fonts) return false
        if (designSystem != other.designSystem) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 before adding the next field's hash, so the
        // order of the fields changes the result.
        var result = colors.hashCode()
        result = 31 * result + fonts.hashCode()
        result = 31 * result + designSystem.hashCode()
        return result
    }

    override fun toString(): String {
        return "DittoComposeTheme(colors=$colors, fonts=$fonts, designSystem=$designSystem)"
    }
}

/**
 * The default factory is used only when a composable reads this local with no provider above it. A
 * font that fails conversion therefore surfaces as an exception at that read.
 */
val LocalDittoTheme: ProvidableCompositionLocal<DittoComposeTheme> =
    compositionLocalOf { convertDittoToCompose(Ditto.getTheme()) }

/**
 * This is a function that allows in-composition access to Ditto Compose theme data
 *   - It provides access to it initialized, and it will be updated whenever the Ditto
 *   - Compose theme provider receives a new Ditto theme.
 *
 *   @param content composable content that receives the theme via CompositionLocalProvider
 *   @returns Disposable for the theme watcher
 */
@Composable
fun DittoThemeContext(content: @Composable () -> Unit): Disposable {
    // Reading the local here makes a nested DittoThemeContext start from its parent's theme, or
    // from the converted global theme when there is no parent.
    val existingTheme = LocalDittoTheme.current

    // remember keeps the first value across recompositions, so later changes to the outer theme
    // don't overwrite a theme set by the watcher.
    var dittoComposeTheme by remember { mutableStateOf(existingTheme) }

    // remember registers the watcher once each time this call enters the composition, not on every
    // recomposition. The callback writes state, which triggers a recomposition that provides the
    // new theme to content. Nothing here disposes the watcher, so the caller owns the returned
    // Disposable.
    val disposable = remember { Ditto.watchTheme(true) { dittoComposeTheme = convertDittoToCompose(it) } }

    CompositionLocalProvider(
        LocalDittoTheme provides dittoComposeTheme,
    ) {
        content()
    }

    return disposable
}

/**
 * All eight text styles go through parseFontReference, so one uninitialized or unsupported font
 * wrapper makes the whole conversion throw. This applies both to the LocalDittoTheme default and
 * to the watcher callback.
 */
fun convertDittoToCompose(
    it: DittoTheme,
): DittoComposeTheme {
    val colors = it.colors
    val text = it.text
    return DittoComposeTheme(
        colors = DittoComposeColorPalette(
            brand = Color(colors.brand),
            brandInteractive = Color(colors.brandInteractive),
            link = Color(colors.link),
            linkInteractive = Color(colors.linkInteractive),
            accent = Color(colors.accent),
            neutral1 = Color(colors.neutral1),
            neutral2 = Color(colors.neutral2),
            neutral3 = Color(colors.neutral3),
            neutral4 = Color(colors.neutral4),
            white = Color(colors.white),
            feedbackInfo = Color(colors.feedbackInfo),
            feedbackInfoLight = Color(colors.feedbackInfoLight),
            feedbackInfoDark = Color(colors.feedbackInfoDark),
            feedbackWarning = Color(colors.feedbackWarning),
            feedbackWarningLight = Color(colors.feedbackWarningLight),
            feedbackWarningDark = Color(colors.feedbackWarningDark),
            feedbackDanger = Color(colors.feedbackDanger),
            feedbackDangerLight = Color(colors.feedbackDangerLight),
            feedbackDangerDark = Color(colors.feedbackDangerDark),
            feedbackSuccess = Color(colors.feedbackSuccess),
            feedbackSuccessLight = Color(colors.feedbackSuccessLight),
            feedbackSuccessDark = Color(colors.feedbackSuccessDark),
            dataViz1 = Color(colors.dataViz1),
            dataViz2 = Color(colors.dataViz2),
            dataViz3 = Color(colors.dataViz3),
            dataViz4 = Color(colors.dataViz4),
            dataViz5 = Color(colors.dataViz5),
        ),
        fonts = DittoComposeFontPalette(
            h1 = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.h1.dittoFontWrapper),
                size = text.h1.size,
                lineHeight = text.h1.lineHeight,
                fontWeight = parseFontWeight(text.h1.typefaceStyle),
                fontStyle = parseFontStyle(text.h1.typefaceStyle),
            ),
            h2 = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.h2.dittoFontWrapper),
                size = text.h2.size,
                lineHeight = text.h2.lineHeight,
                fontWeight = parseFontWeight(text.h2.typefaceStyle),
                fontStyle = parseFontStyle(text.h2.typefaceStyle)
            ),
            h3 = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.h3.dittoFontWrapper),
                size = text.h3.size,
                lineHeight = text.h3.lineHeight,
                fontWeight = parseFontWeight(text.h3.typefaceStyle),
                fontStyle = parseFontStyle(text.h3.typefaceStyle)
            ),
            h4 = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.h4.dittoFontWrapper),
                size = text.h4.size,
                lineHeight = text.h4.lineHeight,
                fontWeight = parseFontWeight(text.h4.typefaceStyle),
                fontStyle = parseFontStyle(text.h4.typefaceStyle)
            ),
            body = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.body.dittoFontWrapper),
                size = text.body.size,
                lineHeight = text.body.lineHeight,
                fontWeight = parseFontWeight(text.body.typefaceStyle),
                fontStyle = parseFontStyle(text.body.typefaceStyle),
            ),
            smallBold = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.smallBold.dittoFontWrapper),
                size = text.smallBold.size,
                lineHeight = text.smallBold.lineHeight,
                fontWeight = parseFontWeight(text.smallBold.typefaceStyle),
                fontStyle = parseFontStyle(text.smallBold.typefaceStyle),
            ),
            small = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.small.dittoFontWrapper),
                size = text.small.size,
                lineHeight = text.small.lineHeight,
                fontWeight = parseFontWeight(text.small.typefaceStyle),
                fontStyle = parseFontStyle(text.small.typefaceStyle),
            ),
            micro = FontContainer(
                font = DittoComposeTheme.parseFontReference(text.micro.dittoFontWrapper),
                size = text.micro.size,
                lineHeight = text.micro.lineHeight,
                fontWeight = parseFontWeight(text.micro.typefaceStyle),
                fontStyle = parseFontStyle(text.micro.typefaceStyle),
            )
        ),
        designSystem = it.designSystem,
    )
}

// Typeface style values: 0 normal, 1 bold, 2 italic, 3 bold italic
private fun parseFontWeight(typefaceStyle: Int) = when(typefaceStyle) {
    // Weight and style come separately from the same int. For example, 3 gives Bold here and
    // Italic in parseFontStyle, while 2 gives Normal here and Italic there. Unknown values such as
    // 5 or -1 fall back to Normal.
    1 -> FontWeight.Bold
    3 -> FontWeight.Bold
    2 -> FontWeight.Normal
    0 -> FontWeight.Normal
    else -> FontWeight.Normal
}

/**
 * Italic applies only to 2 and 3, so combined with parseFontWeight, 1 maps to Bold with a Normal
 * style.
 */
private fun parseFontStyle(typefaceStyle: Int) = when(typefaceStyle) {
    1 -> FontStyle.Normal
    3 -> FontStyle.Italic
    2 -> FontStyle.Italic
    0 -> FontStyle.Normal
    else -> FontStyle.Normal
}
