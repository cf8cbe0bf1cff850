/*
 * Builds a fixed preview DittoTheme for the RALLY design system from color resources and the
 * default typeface. Each call resolves the colors through the given context, so the result follows
 * that context's resources and configuration. It then assembles eight text tiers into a
 * DittoTextTheme and pairs them with the palette. Nothing is cached, and every call creates new
 * objects.
 */
package com.zaldatix.constraintlayout.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.zaldatix.ditto.DittoBodyTextTheme
import com.zaldatix.ditto.DittoH1TextTheme
import com.zaldatix.ditto.DittoH2TextTheme
import com.zaldatix.ditto.DittoH3TextTheme
import com.zaldatix.ditto.DittoH4TextTheme
import com.zaldatix.ditto.DittoMicroTextTheme
import com.zaldatix.ditto.DittoSmallBoldTextTheme
import com.zaldatix.ditto.DittoSmallTextTheme
import com.zaldatix.ditto.DittoTextTheme
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.theme.model.DittoDesignSystem

object SampleTheme {
    /**
     * This function provides a preview version of the Rally theme.
     *
     * @param context the context to retrieve colors from.
     * @return a [DittoTheme] instance with the Rally colors and [Typeface.DEFAULT].
     */
    fun getRallyThemePreview(context: Context): DittoTheme {
        // DittoColorPalette receives its colors by position, so the order of these 27 arguments
        // assigns each resource to a palette slot, and reordering them silently swaps colors.
        // Several resources repeat; for example, cerulean fills the first, third and eleventh
        // positions.
        val colorProvider = DittoColorPalette(
            getColor(context, R.color.cerulean),
            getColor(context, R.color.cerulean_dark),
            getColor(context, R.color.cerulean),
            getColor(context, R.color.cerulean_dark),
            getColor(context, R.color.sunset_orange),
            getColor(context, R.color.charcoal_dark),
            getColor(context, R.color.charcoal_light),
            getColor(context, R.color.neutral_80),
            getColor(context, R.color.neutral_95),
            getColor(context, R.color.white),
            getColor(context, R.color.cerulean),
            getColor(context, R.color.cerulean_light),
            getColor(context, R.color.cerulean_dark),
            getColor(context, R.color.dandelion),
            getColor(context, R.color.dandelion_light),
            getColor(context, R.color.medallion),
            getColor(context, R.color.grenadier),
            getColor(context, R.color.grenadier_light),
            getColor(context, R.color.grenadier_dark),
            getColor(context, R.color.camarone),
            getColor(context, R.color.camarone_light),
            getColor(context, R.color.camarone_dark),
            getColor(context, R.color.peacock),
            getColor(context, R.color.riviera),
            getColor(context, R.color.jade),
            getColor(context, R.color.tangelo),
            getColor(context, R.color.vermillion),
        )
        // The tiers step down from 32 for H1 through 24, 20 and 16 to 14 for both small tiers and
        // 12 for micro. Only H1 to H4 and small bold use Typeface.BOLD.
        val h1TextTheme =
                DittoH1TextTheme(
                        Typeface.DEFAULT,
                        Typeface.BOLD,
                        32f,
                        32f
                )
        val h2TextTheme =
                DittoH2TextTheme(
                        Typeface.DEFAULT,
                        Typeface.BOLD,
                        24f,
                        24f
                )
        val h3TextTheme =
                DittoH3TextTheme(
                        Typeface.DEFAULT,
                        Typeface.BOLD,
                        20f,
                        20f
                )
        val h4TextTheme =
                DittoH4TextTheme(
                        Typeface.DEFAULT,
                        Typeface.BOLD,
                        16f,
                        16f
                )
        // In DittoBodyTextTheme the third and fourth arguments are lineHeight and then size. Body
        // text therefore gets size 16 with a line height of 16, and every style it derives reuses
        // both numbers.
        val bodyTextTheme =
                DittoBodyTextTheme(
                        Typeface.DEFAULT,
                        Typeface.NORMAL,
                        16f,
                        16f
                )
        val smallBoldTextTheme =
                DittoSmallBoldTextTheme(
                        Typeface.DEFAULT,
                        Typeface.BOLD,
                        14f,
                        14f
                )
        val smallTextTheme =
                DittoSmallTextTheme(
                        Typeface.DEFAULT,
                        Typeface.NORMAL,
                        14f,
                        14f
                )
        val microTextTheme =
                DittoMicroTextTheme(
                        Typeface.DEFAULT,
                        Typeface.NORMAL,
                        12f,
                        12f
                )
        // The eight tiers are passed by position, so their order decides which theme fills which
        // DittoTextTheme slot.
        val textTheme =
                DittoTextTheme(
                        h1TextTheme,
                        h2TextTheme,
                        h3TextTheme,
                        h4TextTheme,
                        bodyTextTheme,
                        smallBoldTextTheme,
                        smallTextTheme,
                        microTextTheme
                )
        return DittoTheme(colorProvider, textTheme, DittoDesignSystem.RALLY)
    }

    /**
     * Resolves a color resource through ContextCompat, which applies the context's theme where
     * supported and throws if the id is not a color resource.
     */
    private fun getColor(context: Context, color: Int): Int {
        return ContextCompat.getColor(context, color)
    }
}
