package com.zaldatix.ditto.theme

data class ThemePlugin(
    @Volatile var theme: DittoTheme,
    val themeWatchers: ThemeWatchers = ThemeWatchers()
) {
    companion object
}
