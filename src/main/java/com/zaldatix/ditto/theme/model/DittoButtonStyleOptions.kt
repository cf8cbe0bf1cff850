package com.zaldatix.ditto.theme.model

/**
 * Style choices for Ditto buttons, selected by enum constant.
 */
enum class DittoButtonStyleOptions {
    PRIMARY,
    SECONDARY,
    PRIMARY_ALT,
    DESTRUCTIVE,
    SMALL_PRIMARY,
    SMALL_SECONDARY,
    SMALL_DESTRUCTIVE,
    LINK_BUTTON
}
