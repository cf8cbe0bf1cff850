/*
 * Base type for button icons, holding an optional description visible only to itself.
 */
package com.zaldatix.ditto.dittocompose.ditto

abstract class DittoButtonIcon(
    private val iconContentDescription: String?
)
