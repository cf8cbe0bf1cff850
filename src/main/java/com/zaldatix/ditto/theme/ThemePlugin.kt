/*
 * Holds the current theme and its watchers as a Ditto plugin under the "theme" key; installTheme
 * must run first, or themePlugin, theme and watchTheme throw IllegalStateException.
 */
package com.zaldatix.ditto.theme

import com.zaldatix.ditto.Ditto

data class ThemePlugin(
    @Volatile var theme: DittoTheme,
    val themeWatchers: ThemeWatchers = ThemeWatchers()
) {
    companion object
}

fun Ditto.installTheme(theme: DittoTheme) {
    installPlugin("theme", ThemePlugin(theme))
}

val Ditto.themePlugin: ThemePlugin
    get() = plugins["theme"] as? ThemePlugin
        ?: throw IllegalStateException("Can't access theme plugin before `Ditto.installTheme` has been called.")
