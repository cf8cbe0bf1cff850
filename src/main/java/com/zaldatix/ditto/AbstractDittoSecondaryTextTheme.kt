package com.zaldatix.ditto

/**
 * Abstract class that defines the secondary text theme for Ditto.
 * This class extends the base text theme and provides additional styles.
 */
abstract class AbstractDittoSecondaryTextTheme: AbstractDittoBaseTextTheme() {
    /**
     * Property that returns the secondary text style for the theme.
     */
    abstract val secondary: DittoTextStyle
}
