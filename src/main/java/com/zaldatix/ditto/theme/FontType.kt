/*
 * Size levels of the text scale, one for each DittoTextTheme slot.
 */
package com.zaldatix.ditto.theme

enum class FontType {
    H1, H2, H3, H4, BODY, SMALL_BOLD, SMALL, MICRO
}
