package com.zaldatix.ditto

/**
 * Abstract class that defines the base text theme for Ditto.
 * This class provides a set of text styles.
 */
abstract class AbstractDittoBaseTextTheme {
    /**
     * Property that returns the primary text style for the theme.
     */
    abstract val primary: DittoTextStyle

    /**
     * Property that returns the link text style for the theme.
     */
    abstract val link: DittoTextStyle

    /**
     * Property that returns the reversed text style for the theme.
     */
    abstract val rev: DittoTextStyle
}
