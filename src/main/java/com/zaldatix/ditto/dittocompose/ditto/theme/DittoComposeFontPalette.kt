/*
 * Holds one FontContainer per FontType and picks the container for a DittoTextStyle from its
 * fontType.
 */
package com.zaldatix.ditto.dittocompose.ditto.theme

import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.FontType

data class DittoComposeFontPalette(
    val h1: FontContainer,
    val h2: FontContainer,
    val h3: FontContainer,
    val h4: FontContainer,
    val body: FontContainer,
    val smallBold: FontContainer,
    val small: FontContainer,
    val micro: FontContainer,
) {
    /**
     * Reads only style.fontType. The when has no else, so it must cover every FontType, and a new
     * type breaks compilation here until it gets a branch.
     */
    fun getFontFromStyle(style: DittoTextStyle): FontContainer {
        return when (style.fontType) {
            FontType.H1 -> h1
            FontType.H2 -> h2
            FontType.H3 -> h3
            FontType.H4 -> h4
            FontType.BODY -> body
            FontType.SMALL_BOLD -> smallBold
            FontType.SMALL -> small
            FontType.MICRO -> micro
        }
    }
}
