/*
 * When disposed, removes one watcher from the global theme plugin's registry, so its callback
 * stops running.
 */
package com.zaldatix.ditto.theme

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.util.Disposable

class ThemeWatcherDisposable(private val themeWatcher: ThemeWatcher) : Disposable {
    override fun dispose() {
        Ditto.themePlugin.themeWatchers.stopWatching(themeWatcher)
    }

}
