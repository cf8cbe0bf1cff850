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
 * Equality, hashCode, toString and copy cover only the three constructor properties. cornerRadius
 * is derived and left out.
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
    companion object {
        /**
         * Log tag is the fully qualified class name.
         */
        private val TAG = DittoTheme::class.java.name

        /**
         * Builds the Rally theme from app resources. A font that is missing or fails to load falls
         * back to Typeface.DEFAULT and the theme is still built. A missing colour id throws.
         */
        fun createRallyTheme(context: Context): DittoTheme {
            // getFont throws NotFoundException for an unknown id and may return null when loading
            // fails. Both cases end at Typeface.DEFAULT.
            val baseFont: Typeface = try {
                ResourcesCompat.getFont(context, R.font.roboto_regular) ?: Typeface.DEFAULT
            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Base font not found", e)
                Typeface.DEFAULT
            }

            // Same fallback as baseFont. Each font fails independently, so one can be DEFAULT
            // while the other loads.
            val mediumFont: Typeface = try {
                ResourcesCompat.getFont(context, R.font.roboto_medium) ?: Typeface.DEFAULT
            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Medium font not found", e)
                Typeface.DEFAULT
            }

            // References name the _ttf resources, separate from the Typeface objects above, so
            // changing a font means updating both.
            val regularReference = DittoFontReference(R.font.roboto_regular_ttf)
            val mediumReference = DittoFontReference(R.font.roboto_medium_ttf)

            // Every Rally text style sets lineHeight equal to fontSize, e.g. h1 32f/32f. smallText
            // and microText use the medium font, the rest use the regular font, with bold applied
            // through fontStyle. primary, linkBlue and buttonPrimary all resolve cerulean, so
            // changing that resource moves all three.
            return DittoTheme(
                designSystem = DittoDesignSystem.RALLY,
                colors = DittoColorPalette(
                    primary = getColor(
                        context,
                        R.color.cerulean
                    ),
                    primaryDark = getColor(
                        context,
                        R.color.cerulean_dark
                    ),
                    linkBlue = getColor(context, R.color.cerulean),
                    linkBlueDark = getColor(context, R.color.cerulean_dark),
                    linkRed = getColor(context, R.color.sunset_orange),
                    textPrimary = getColor(context, R.color.charcoal_dark),
                    textSecondary = getColor(context, R.color.charcoal_light),
                    borderDark = getColor(context, R.color.neutral_80),
                    borderLight = getColor(context, R.color.neutral_95),
                    backgroundLight = getColor(context, R.color.white),
                    buttonPrimary = getColor(context, R.color.cerulean),
                    buttonPrimaryPressed = getColor(context, R.color.cerulean_light),
                    buttonPrimaryDisabled = getColor(context, R.color.cerulean_dark),
                    buttonSecondary = getColor(context, R.color.dandelion),
                    buttonSecondaryPressed = getColor(context, R.color.dandelion_light),
                    buttonSecondaryDisabled = getColor(context, R.color.medallion),
                    buttonDestructive = getColor(context, R.color.grenadier),
                    buttonDestructivePressed = getColor(context, R.color.grenadier_light),
                    buttonDestructiveDisabled = getColor(context, R.color.grenadier_dark),
                    buttonMinimal = getColor(context, R.color.camarone),
                    buttonMinimalPressed = getColor(context, R.color.camarone_light),
                    buttonMinimalDisabled = getColor(context, R.color.camarone_dark),
                    statusInfo = getColor(context, R.color.peacock),
                    statusSuccess = getColor(context, R.color.riviera),
                    statusSuccessLight = getColor(context, R.color.jade),
                    statusWarning = getColor(context, R.color.tangelo),
                    statusError = getColor(context, R.color.vermillion)
                ),
                text = DittoTextTheme(
                    h1 = DittoH1TextTheme(
                        font = baseFont,
                        fontStyle = Typeface.BOLD,
                        fontSize = 32f,
                        lineHeight = 32f,
                        fontReference = regularReference
                    ),
                    h2 = DittoH2TextTheme(
                        font = baseFont,
                        fontStyle = Typeface.BOLD,
                        fontSize = 24f,
                        lineHeight = 24f,
                        fontReference = regularReference
                    ),
                    h3 = DittoH3TextTheme(
                        font = baseFont,
                        fontStyle = Typeface.BOLD,
                        fontSize = 20f,
                        lineHeight = 20f,
                        fontReference = regularReference
                    ),
                    h4 = DittoH4TextTheme(
                        font = baseFont,
                        fontStyle = Typeface.BOLD,
                        fontSize = 16f,
                        lineHeight = 16f,
                        fontReference = regularReference
                    ),
                    bodyText = DittoBodyTextTheme(
                        font = baseFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 16f,
                        lineHeight = 16f,
                        fontReference = regularReference
                    ),
                    smallBoldText = DittoSmallBoldTextTheme(
                        font = baseFont,
                        fontStyle = Typeface.BOLD,
                        fontSize = 14f,
                        lineHeight = 14f,
                        fontReference = regularReference
                    ),
                    smallText = DittoSmallTextTheme(
                        font = mediumFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 14f,
                        lineHeight = 14f,
                        fontReference = mediumReference
                    ),
                    microText = DittoMicroTextTheme(
                        font = mediumFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 12f,
                        lineHeight = 12f,
                        fontReference = mediumReference
                    )
                )
            )
        }

        /**
         * Builds the Zaldatix theme. Only a null font falls back to Typeface.DEFAULT. There is no
         * catch here, so a NotFoundException from getFont reaches the caller.
         */
        fun createZaldatixTheme(context: Context): DittoTheme {
            val headingFont = ResourcesCompat.getFont(
                context,
                R.font.uhc_serif_headline_semibold
            ) ?: Typeface.DEFAULT

            val interFont = ResourcesCompat.getFont(
                context,
                R.font.roboto_medium
            ) ?: Typeface.DEFAULT

            val interRegularFont = ResourcesCompat.getFont(
                context,
                R.font.roboto_regular
            ) ?: Typeface.DEFAULT

            // Each reference matches the Typeface loaded from the same base name above; keep the
            // pairs in step.
            val headingReference = DittoFontReference(R.font.uhc_serif_headline_semibold_ttf)
            val mediumReference = DittoFontReference(R.font.roboto_medium_ttf)
            val regularReference = DittoFontReference(R.font.roboto_regular_ttf)

            // Zaldatix line heights are smaller than font sizes, e.g. h1 is 32f over a 28f line
            // height. Headings take their weight from the semibold font with NORMAL style, while
            // h4 and smallBoldText get bold through Typeface.BOLD. statusWarning and statusError
            // share resources with the secondary and destructive buttons.
            return DittoTheme(
                designSystem = DittoDesignSystem.ZALDATIX,
                colors = DittoColorPalette(
                    primary = getColor(
                        context,
                        R.color.zaldatix_brand_blue_ditto
                    ),
                    primaryDark = getColor(
                        context,
                        R.color.zaldatix_blue_ditto
                    ),
                    linkBlue = getColor(context, R.color.zaldatix_blue_ditto),
                    linkBlueDark = getColor(context, R.color.zaldatix_brand_blue_ditto),
                    linkRed = getColor(context, R.color.zaldatix_blue_ditto),
                    textPrimary = getColor(context, R.color.neutral_20),
                    textSecondary = getColor(context, R.color.neutral_40),
                    borderDark = getColor(context, R.color.neutral_80),
                    borderLight = getColor(context, R.color.neutral_95),
                    backgroundLight = getColor(context, R.color.white),
                    buttonPrimary = getColor(context, R.color.olympic_blue),
                    buttonPrimaryPressed = getColor(context, R.color.olympic_blue_light),
                    buttonPrimaryDisabled = getColor(context, R.color.olympic_blue_dark),
                    buttonSecondary = getColor(context, R.color.amber_orange),
                    buttonSecondaryPressed = getColor(context, R.color.amber_orange_light),
                    buttonSecondaryDisabled = getColor(context, R.color.amber_orange_dark),
                    buttonDestructive = getColor(context, R.color.ruby_red_ditto),
                    buttonDestructivePressed = getColor(context, R.color.ruby_red_light_ditto),
                    buttonDestructiveDisabled = getColor(context, R.color.ruby_red_dark_ditto),
                    buttonMinimal = getColor(context, R.color.kelly_green),
                    buttonMinimalPressed = getColor(context, R.color.kelly_green_light),
                    buttonMinimalDisabled = getColor(context, R.color.kelly_green_dark),
                    statusInfo = getColor(context, R.color.olympic_blue),
                    statusSuccess = getColor(context, R.color.olympic_blue_dark),
                    statusSuccessLight = getColor(context, R.color.kelly_green),
                    statusWarning = getColor(context, R.color.amber_orange),
                    statusError = getColor(context, R.color.ruby_red_ditto)
                ),
                text = DittoTextTheme(
                    h1 = DittoH1TextTheme(
                        font = headingFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 32f,
                        lineHeight = 28f,
                        fontReference = headingReference
                    ),
                    h2 = DittoH2TextTheme(
                        font = headingFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 32f,
                        lineHeight = 24f,
                        fontReference = headingReference
                    ),
                    h3 = DittoH3TextTheme(
                        font = interFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 24f,
                        lineHeight = 20f,
                        fontReference = mediumReference
                    ),
                    h4 = DittoH4TextTheme(
                        font = interRegularFont,
                        fontStyle = Typeface.BOLD,
                        fontSize = 24f,
                        lineHeight = 16f,
                        fontReference = regularReference
                    ),
                    bodyText = DittoBodyTextTheme(
                        font = interRegularFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 24f,
                        lineHeight = 16f,
                        fontReference = regularReference
                    ),
                    smallBoldText = DittoSmallBoldTextTheme(
                        font = interRegularFont,
                        fontStyle = Typeface.BOLD,
                        fontSize = 22f,
                        lineHeight = 14f,
                        fontReference = regularReference
                    ),
                    smallText = DittoSmallTextTheme(
                        font = interFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 22f,
                        lineHeight = 14f,
                        fontReference = mediumReference
                    ),
                    microText = DittoMicroTextTheme(
                        font = interFont,
                        fontStyle = Typeface.NORMAL,
                        fontSize = 14f,
                        lineHeight = 12f,
                        fontReference = mediumReference
                    )
                )
            )
        }

        /**
         * ContextCompat resolves the colour against the context's theme where the platform
         * supports it and returns a packed ARGB int. Values are captured when the theme is built,
         * so a later configuration change needs a new theme.
         */
        private fun getColor(context: Context, colorResId: Int): Int {
            return ContextCompat.getColor(context, colorResId)
        }
    }
}
