package com.zaldatix.ditto

import android.graphics.Typeface
import com.zaldatix.ditto.theme.model.DittoColorProvider
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Class representing the DittoBodyTextTheme.
 * This class defines the body text theme for Ditto components.
 * It contains properties for font size, color, and style.
 *
 * @constructor Creates an instance of DittoBodyTextTheme.
 * @property font The preferred font for the text.
 * @property typefaceStyle The typeface style for the text.
 * @property lineHeight The line height for the text.
 * @property size The size of the text.
 */
@Serializable
data class DittoBodyTextTheme(
    @Contextual val font: Typeface,
    val typefaceStyle: Int,
    val lineHeight: Float,
    val size: Float,
    @Contextual val dittoFontWrapper: DittoFontWrapper = DittoFontWrapper()
) : AbstractDittoBodyTextTheme() {
    /**
     * Each style reuses size and lineHeight and differs only by color, while link and rev also
     * take a second color. Because these are set in the body, copy() recomputes them, but
     * data-class equality ignores them.
     */
    override val primary: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.neutral1)
    override val secondary: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.neutral2)
    override val link: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.link, DittoColorProvider.linkInteractive)
    override val rev: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.white, DittoColorProvider.brand)
    override val warning: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackWarningDark)
    override val danger: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackDangerDark)
    override val success: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackSuccessDark)

}
