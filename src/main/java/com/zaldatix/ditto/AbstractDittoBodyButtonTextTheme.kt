package com.zaldatix.ditto

/**
 * Abstract class that defines the body button text theme for Ditto.
 * This class extends the body text theme for button text.
 */
abstract class AbstractDittoBodyButtonTextTheme : AbstractDittoBodyTextTheme()
