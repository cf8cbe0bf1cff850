/*
 * Lists the button styles a caller picks from, as one nested enum.
 */
package com.zaldatix.ditto.theme.model

object DittoButtonStyle {
    enum class Options {
        PRIMARY,
        SECONDARY,
        PRIMARY_ALT,
        DESTRUCTIVE,
        SMALL_PRIMARY,
        SMALL_SECONDARY,
        SMALL_DESTRUCTIVE,
        LINK_BUTTON
    }
}
