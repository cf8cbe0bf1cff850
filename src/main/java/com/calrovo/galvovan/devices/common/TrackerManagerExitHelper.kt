/*
 * Leaves the module by passing an optional deep link to a navigation callback, if one is set.
 */
package com.calrovo.galvovan.devices.common

class TrackerManagerExitHelper(
    private val navigateBackTo: ((String?) -> Unit)? = null
) {
    fun exitModule(deepLink: String? = null) {
        navigateBackTo?.invoke(deepLink)
    }
}
