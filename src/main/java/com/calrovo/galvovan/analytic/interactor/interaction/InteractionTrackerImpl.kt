/*
 * Tracks which interaction names are open: start adds a name and end removes it. Both calls do
 * nothing while appInfo.isUhc is true.
 */
package com.calrovo.galvovan.analytic.interactor.interaction

import com.calrovo.galvovan.common.model.AppInfo

class InteractionTrackerImpl(
    private val appInfo: AppInfo
) : InteractionTracker {

    private val interactions = mutableMapOf<String, String>()

    override fun startInteraction(name: String) {
        if (appInfo.isUhc) return
        // Starting the same name twice still keeps a single entry.
        interactions[name] = ""
    }

    override fun endInteraction(name: String) {
        if (appInfo.isUhc) return
        if (interactions.containsKey(name)) {
            interactions.remove(name)
        }
    }
}
