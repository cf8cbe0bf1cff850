/*
 * Pairs a unique registration id with the callback invoked on theme changes.
 */
package com.zaldatix.ditto.theme

class ThemeWatcher(
    internal val id: Int,
    val callback: (DittoTheme) -> Unit
)
