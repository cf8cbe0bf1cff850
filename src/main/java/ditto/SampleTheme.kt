/*
 * Builds a fixed preview theme for the Rally design system. Each colour resource is resolved
 * through the given Context into a colour int, and the results fill a DittoColorPalette by
 * position. Eight text styles built on the platform default typeface form a DittoTextTheme, and
 * both go into one DittoTheme tagged DittoDesignSystem.RALLY. Nothing is cached, so each call
 * resolves the resources again and returns a new theme object.
 */
package ditto

import android.content.Context
import android.graphics.Typeface

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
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

/**
 * Stateless holder whose only public entry point is getRallyThemePreview.
 */
internal object SampleTheme {

    /**
     * Text sizes step down 32, 24, 20 and 16 for h1 to h4, then 16 for body, 14 for smallBold and
     * small, and 12 for micro. Each style passes the same number for both of its last two
     * arguments. The headings and smallBold are bold, and the rest are normal.
     */
    fun getRallyThemePreview(context: Context): DittoTheme {
        // Both fonts are the same Typeface.DEFAULT instance, so the small and micro styles that
        // use medFont differ from the others only in style and size, not in family.
        val baseFont = Typeface.DEFAULT
        val medFont = Typeface.DEFAULT
        // DittoColorPalette takes its 27 colours by position, so the order of these calls decides
        // which role each colour fills. Some resources repeat: cerulean fills the first, third and
        // eleventh slots, and cerulean_dark fills the second, fourth and thirteenth.
        return DittoTheme(
            DittoColorPalette(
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
                getColor(context, R.color.vermillion)
            ),
            DittoTextTheme(
                h1 = DittoH1TextTheme(baseFont, Typeface.BOLD, 32f, 32f),
                h2 = DittoH2TextTheme(baseFont, Typeface.BOLD, 24f, 24f),
                h3 = DittoH3TextTheme(baseFont, Typeface.BOLD, 20f, 20f),
                h4 = DittoH4TextTheme(baseFont, Typeface.BOLD, 16f, 16f),
                body = DittoBodyTextTheme(baseFont, Typeface.NORMAL, 16f, 16f),
                smallBold = DittoSmallBoldTextTheme(baseFont, Typeface.BOLD, 14f, 14f),
                small = DittoSmallTextTheme(medFont, Typeface.NORMAL, 14f, 14f),
                micro = DittoMicroTextTheme(medFont, Typeface.NORMAL, 12f, 12f)
            ),
            DittoDesignSystem.RALLY
        )
    }

    /**
     * Resolves a colour resource against the context's current theme. ContextCompat.getColor
     * throws Resources.NotFoundException if the id has no colour.
     */
    @ColorInt
    private fun getColor(context: Context, @ColorRes id: Int) = ContextCompat.getColor(context, id)
}
