/*
 * Extensions that read, replace and observe the theme held by the installed theme plugin.
 * Assigning theme stores the value before notifying watchers, so a watcher reading the plugin's
 * theme during notification sees the new value; watchTheme can also fire once immediately.
 */
package com.zaldatix.ditto.theme

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.util.Disposable

fun Ditto.watchTheme(emitCurrentValue: Boolean = true, callback: (DittoTheme) -> Unit): Disposable {
    val watcher = themePlugin.themeWatchers.watch(callback)
    if (emitCurrentValue) {
        callback(Ditto.theme)
    }
    return ThemeWatcherDisposable(watcher)
}

var Ditto.theme: DittoTheme
    get() = themePlugin.theme
        ?: throw IllegalStateException("Can't access Ditto theme before it's been initialized")
    set(value) {
        val themePlugin = this.themePlugin
        themePlugin.theme = value
        themePlugin.themeWatchers.notifyChange(value)
    }

/**
 * Getter form of [theme] that callers use as `Ditto.getTheme()`.
 */
@JvmName("getThemeOf")
fun Ditto.getTheme(): DittoTheme = theme
