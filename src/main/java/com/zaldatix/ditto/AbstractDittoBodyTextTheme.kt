package com.zaldatix.ditto

/**
 * Abstract class that defines the body text theme for Ditto.
 * This class extends the secondary text theme and provides additional styles for body text.
 */
abstract class AbstractDittoBodyTextTheme : AbstractDittoSecondaryTextTheme(){

    /**
     * Property that returns the danger text style for the theme.
     */
    abstract val danger: DittoTextStyle

    /**
     * Property that returns the success text style for the theme.
     */
    abstract val success: DittoTextStyle

    /**
     * Property that returns the warning text style for the theme.
     */
    abstract val warning: DittoTextStyle


}
