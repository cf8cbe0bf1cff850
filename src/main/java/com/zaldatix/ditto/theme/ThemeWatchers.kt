/*
 * Keeps a thread-safe registry of theme callbacks keyed by unique ids: watch adds an entry,
 * stopWatching removes one, and notifyChange calls every registered callback.
 */
package com.zaldatix.ditto.theme

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ThemeWatchers {
	private val watchers: MutableMap<Int, ThemeWatcher> = ConcurrentHashMap()
	private val keyCounter = AtomicInteger(0)
	
	fun watch(callback: (DittoTheme) -> Unit): ThemeWatcher {
		// getAndIncrement gives each watcher a distinct id, so removal affects only that one.
		val key = keyCounter.getAndIncrement()
		val watcher = ThemeWatcher(key, callback)
		watchers[key] = watcher
		return watcher
	}
	
	fun stopWatching(themeWatcher: ThemeWatcher) {
		watchers.remove(key = themeWatcher.id)
	}
	
	fun notifyChange(theme: DittoTheme) {
		// Copying the values first fixes which watchers are notified, even if callbacks add or
		// remove watchers meanwhile.
		watchers.values.toList().forEach { it.callback(theme) }
	}
}
