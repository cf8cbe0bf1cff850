/*
 * Process-wide plugin registry keyed by name, in which the first install for a name wins.
 */
package com.zaldatix.ditto

object Ditto {
    private val _plugins = mutableMapOf<String, Any>()

    fun installPlugin(name: String, plugin: Any) {
        if (!_plugins.containsKey(name)) {
            _plugins[name] = plugin
        }
    }

    val plugins: Map<String, Any>
        get() = _plugins
}
