/*
 * Defines the theme value combining a color palette, a text theme and a design system, and builds
 * the Rally and Zaldatix instances of it from Android resources. Each factory loads Typefaces for
 * drawing, pairs them with DittoFontReference resource ids for the same weights, resolves every
 * palette entry through getColor, and tags the result with its design system, from which
 * cornerRadius follows. The two factories differ in how they treat a font that cannot be loaded.
 */
package com.zaldatix.ditto.theme

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.zaldatix.ditto.DittoBodyTextTheme
import com.zaldatix.ditto.DittoFontReference
import com.zaldatix.ditto.DittoH1TextTheme
import com.zaldatix.ditto.DittoH2TextTheme
import com.zaldatix.ditto.DittoH3TextTheme
import com.zaldatix.ditto.DittoH4TextTheme
import com.zaldatix.ditto.DittoMicroTextTheme
import com.zaldatix.ditto.DittoSmallBoldTextTheme
import com.zaldatix.ditto.DittoSmallTextTheme
import com.zaldatix.ditto.DittoTextTheme
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.theme.model.DittoDesignSystem

import kotlinx.serialization.Serializable

/**
 * Equality, hashCode and copy come from the data class and use only the three constructor
 * properties. cornerRadius is computed in the body from designSystem, so copy(designSystem =
 * DittoDesignSystem.ZALDATIX) on a Rally theme yields 24f while keeping Rally colors and text, and
 * two equal themes always agree on cornerRadius.
 */
@Serializable
data class DittoTheme(
    val colors: DittoColorPalette,
    val text: DittoTextTheme,
    val designSystem: DittoDesignSystem
) {
    /**
     * RALLY gives 4f and ZALDATIX 24f. The when has no else, so adding a design system stops
     * compilation until it is mapped here.
     */
    val cornerRadius: Float = when(designSystem){
        DittoDesignSystem.RALLY -> 4f
        DittoDesignSystem.ZALDATIX -> 24f
    }
    /**
     * The factories use the Context only while they run, to read fonts and colors; nothing here
     * stores it, and the returned theme holds resolved Typeface objects and color ints.
     */
    companion object {
        /**
         * Tag for the fallback log lines in createRallyTheme, set to the fully qualified class
         * name.
         */
        private val TAG = DittoTheme::class.java.name

        /**
         * Builds the Rally theme. Both fonts are loaded before any color is read, and the colors
         * are resolved through this context, so contexts with different resource configurations
         * can produce different palettes.
         */
        fun createRallyTheme(context: Context): DittoTheme {
            // Two failure paths meet here: getFont returning null is replaced by Typeface.DEFAULT
            // through the elvis with no log line, while a thrown Resources.NotFoundException is
            // logged before the same fallback. Either way baseFont is non-null, so h1 to h4, body
            // and smallBold always get a typeface.
            val baseFont: Typeface = try {
                ResourcesCompat.getFont(context, R.font.roboto_regular) ?: Typeface.DEFAULT
            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Base font not found", e)
                Typeface.DEFAULT
            }

            // Handled independently of the base font: a missing medium font affects only small and
            // micro, which then draw in Typeface.DEFAULT while the other styles keep the regular
            // font.
            val mediumFont: Typeface = try {
                ResourcesCompat.getFont(context, R.font.roboto_medium) ?: Typeface.DEFAULT
            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Medium font not found", e)
                Typeface.DEFAULT
            }

            // These references name separate _ttf resource ids rather than the font resources
            // loaded above; nothing in this function loads them, they are only stored as
            // dittoFontWrapper next to the matching typeface.
            val regularReference = DittoFontReference(R.font.roboto_regular_ttf)
            val mediumReference = DittoFontReference(R.font.roboto_medium_ttf)

            // Every Rally text style sets lineHeight equal to fontSize, e.g. h1 32f/32f. smallText
            // and microText use the medium font, the rest use the regular font, with bold applied
            // through fontStyle. brand, link and feedbackInfo all resolve cerulean, so
            // changing that resource moves all three.
            return DittoTheme(
                designSystem = DittoDesignSystem.RALLY,
                colors = DittoColorPalette(
                    brand = getColor(
                        context,
                        R.color.cerulean
                    ),
                    brandInteractive = getColor(
                        context,
                        R.color.cerulean_dark
                    ),
                    link = getColor(context, R.color.cerulean),
                    linkInteractive = getColor(context, R.color.cerulean_dark),
                    accent = getColor(context, R.color.sunset_orange),
                    neutral1 = getColor(context, R.color.charcoal_dark),
                    neutral2 = getColor(context, R.color.charcoal_light),
                    neutral3 = getColor(context, R.color.neutral_80),
                    neutral4 = getColor(context, R.color.neutral_95),
                    white = getColor(context, R.color.white),
                    feedbackInfo = getColor(context, R.color.cerulean),
                    feedbackInfoLight = getColor(context, R.color.cerulean_light),
                    feedbackInfoDark = getColor(context, R.color.cerulean_dark),
                    feedbackWarning = getColor(context, R.color.dandelion),
                    feedbackWarningLight = getColor(context, R.color.dandelion_light),
                    feedbackWarningDark = getColor(context, R.color.medallion),
                    feedbackDanger = getColor(context, R.color.grenadier),
                    feedbackDangerLight = getColor(context, R.color.grenadier_light),
                    feedbackDangerDark = getColor(context, R.color.grenadier_dark),
                    feedbackSuccess = getColor(context, R.color.camarone),
                    feedbackSuccessLight = getColor(context, R.color.camarone_light),
                    feedbackSuccessDark = getColor(context, R.color.camarone_dark),
                    dataViz1 = getColor(context, R.color.peacock),
                    dataViz2 = getColor(context, R.color.riviera),
                    dataViz3 = getColor(context, R.color.jade),
                    dataViz4 = getColor(context, R.color.tangelo),
                    dataViz5 = getColor(context, R.color.vermillion)
                ),
                text = DittoTextTheme(
                    h1 = DittoH1TextTheme(
                        font = baseFont,
                        typefaceStyle = Typeface.BOLD,
                        size = 32f,
                        lineHeight = 32f,
                        dittoFontWrapper = regularReference
                    ),
                    h2 = DittoH2TextTheme(
                        font = baseFont,
                        typefaceStyle = Typeface.BOLD,
                        size = 24f,
                        lineHeight = 24f,
                        dittoFontWrapper = regularReference
                    ),
                    h3 = DittoH3TextTheme(
                        font = baseFont,
                        typefaceStyle = Typeface.BOLD,
                        size = 20f,
                        lineHeight = 20f,
                        dittoFontWrapper = regularReference
                    ),
                    h4 = DittoH4TextTheme(
                        font = baseFont,
                        typefaceStyle = Typeface.BOLD,
                        size = 16f,
                        lineHeight = 16f,
                        dittoFontWrapper = regularReference
                    ),
                    body = DittoBodyTextTheme(
                        font = baseFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 16f,
                        lineHeight = 16f,
                        dittoFontWrapper = regularReference
                    ),
                    smallBold = DittoSmallBoldTextTheme(
                        font = baseFont,
                        typefaceStyle = Typeface.BOLD,
                        size = 14f,
                        lineHeight = 14f,
                        dittoFontWrapper = regularReference
                    ),
                    small = DittoSmallTextTheme(
                        font = mediumFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 14f,
                        lineHeight = 14f,
                        dittoFontWrapper = mediumReference
                    ),
                    micro = DittoMicroTextTheme(
                        font = mediumFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 12f,
                        lineHeight = 12f,
                        dittoFontWrapper = mediumReference
                    )
                )
            )
        }

        /**
         * Builds the Zaldatix theme. Only a null font falls back to Typeface.DEFAULT. There is no
         * catch here, so a NotFoundException from getFont reaches the caller.
         */
        fun createZaldatixTheme(context: Context): DittoTheme {
            // headingFont backs only h1 and h2, both at size 32f, which differ only in line height
            // (28f against 24f). A null from getFont swaps in Typeface.DEFAULT, losing the heading
            // face while headingReference below still names the serif file.
            val headingFont = ResourcesCompat.getFont(
                context,
                R.font.uhc_serif_headline_semibold
            ) ?: Typeface.DEFAULT

            // Loaded from roboto_medium; this typeface backs h3, small and micro, each paired with
            // mediumReference.
            val interFont = ResourcesCompat.getFont(
                context,
                R.font.roboto_medium
            ) ?: Typeface.DEFAULT

            // The regular weight backs h4, body and smallBold; h4 and smallBold add Typeface.BOLD
            // on top of it, body stays NORMAL.
            val interRegularFont = ResourcesCompat.getFont(
                context,
                R.font.roboto_regular
            ) ?: Typeface.DEFAULT

            // Each reference matches one of the three typefaces above by file, and every text
            // entry below keeps the pair together: headingFont with headingReference, interFont
            // with mediumReference, interRegularFont with regularReference. Changing the font for
            // one style means changing both fields.
            val headingReference = DittoFontReference(R.font.uhc_serif_headline_semibold_ttf)
            val mediumReference = DittoFontReference(R.font.roboto_medium_ttf)
            val regularReference = DittoFontReference(R.font.roboto_regular_ttf)

            // Zaldatix line heights are smaller than font sizes, e.g. h1 is 32f over a 28f line
            // height. Headings take their weight from the semibold font with NORMAL style, while
            // h4 and smallBoldText get bold through Typeface.BOLD. dataViz4 and dataViz5
            // share resources with feedbackWarning and feedbackDanger.
            return DittoTheme(
                designSystem = DittoDesignSystem.ZALDATIX,
                colors = DittoColorPalette(
                    brand = getColor(
                        context,
                        R.color.zaldatix_brand_blue_ditto
                    ),
                    brandInteractive = getColor(
                        context,
                        R.color.zaldatix_blue_ditto
                    ),
                    link = getColor(context, R.color.zaldatix_blue_ditto),
                    linkInteractive = getColor(context, R.color.zaldatix_brand_blue_ditto),
                    accent = getColor(context, R.color.zaldatix_blue_ditto),
                    neutral1 = getColor(context, R.color.neutral_20),
                    neutral2 = getColor(context, R.color.neutral_40),
                    neutral3 = getColor(context, R.color.neutral_80),
                    neutral4 = getColor(context, R.color.neutral_95),
                    white = getColor(context, R.color.white),
                    feedbackInfo = getColor(context, R.color.olympic_blue),
                    feedbackInfoLight = getColor(context, R.color.olympic_blue_light),
                    feedbackInfoDark = getColor(context, R.color.olympic_blue_dark),
                    feedbackWarning = getColor(context, R.color.amber_orange),
                    feedbackWarningLight = getColor(context, R.color.amber_orange_light),
                    feedbackWarningDark = getColor(context, R.color.amber_orange_dark),
                    feedbackDanger = getColor(context, R.color.ruby_red_ditto),
                    feedbackDangerLight = getColor(context, R.color.ruby_red_light_ditto),
                    feedbackDangerDark = getColor(context, R.color.ruby_red_dark_ditto),
                    feedbackSuccess = getColor(context, R.color.kelly_green),
                    feedbackSuccessLight = getColor(context, R.color.kelly_green_light),
                    feedbackSuccessDark = getColor(context, R.color.kelly_green_dark),
                    dataViz1 = getColor(context, R.color.olympic_blue),
                    dataViz2 = getColor(context, R.color.olympic_blue_dark),
                    dataViz3 = getColor(context, R.color.kelly_green),
                    dataViz4 = getColor(context, R.color.amber_orange),
                    dataViz5 = getColor(context, R.color.ruby_red_ditto)
                ),
                text = DittoTextTheme(
                    h1 = DittoH1TextTheme(
                        font = headingFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 32f,
                        lineHeight = 28f,
                        dittoFontWrapper = headingReference
                    ),
                    h2 = DittoH2TextTheme(
                        font = headingFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 32f,
                        lineHeight = 24f,
                        dittoFontWrapper = headingReference
                    ),
                    h3 = DittoH3TextTheme(
                        font = interFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 24f,
                        lineHeight = 20f,
                        dittoFontWrapper = mediumReference
                    ),
                    h4 = DittoH4TextTheme(
                        font = interRegularFont,
                        typefaceStyle = Typeface.BOLD,
                        size = 24f,
                        lineHeight = 16f,
                        dittoFontWrapper = regularReference
                    ),
                    body = DittoBodyTextTheme(
                        font = interRegularFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 24f,
                        lineHeight = 16f,
                        dittoFontWrapper = regularReference
                    ),
                    smallBold = DittoSmallBoldTextTheme(
                        font = interRegularFont,
                        typefaceStyle = Typeface.BOLD,
                        size = 22f,
                        lineHeight = 14f,
                        dittoFontWrapper = regularReference
                    ),
                    small = DittoSmallTextTheme(
                        font = interFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 22f,
                        lineHeight = 14f,
                        dittoFontWrapper = mediumReference
                    ),
                    micro = DittoMicroTextTheme(
                        font = interFont,
                        typefaceStyle = Typeface.NORMAL,
                        size = 14f,
                        lineHeight = 12f,
                        dittoFontWrapper = mediumReference
                    )
                )
            )
        }

        /**
         * Delegates to ContextCompat.getColor, which picks the platform call for the running API
         * level and throws Resources.NotFoundException for an unknown id. Neither factory catches
         * that, so one missing color resource fails the whole theme build instead of falling back.
         * Several palette slots read the same id, e.g. Zaldatix reads zaldatix_blue_ditto for
         * brandInteractive, link and accent.
         */
        private fun getColor(context: Context, colorResId: Int): Int {
            return ContextCompat.getColor(context, colorResId)
        }
    }
}
