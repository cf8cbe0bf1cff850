/*
 * Sends spoken announcements through the system accessibility service, which is looked up from the
 * application context on first use.
 */
package com.calrovo.galvovan.common.ui.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import kotlin.LazyThreadSafetyMode

class AccessibilityManager(private val applicationContext: Context) {
    /**
     * The lazy lookup runs once and is not guarded against concurrent first access.
     */
    private val am: android.view.accessibility.AccessibilityManager by lazy(LazyThreadSafetyMode.NONE) {
        applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager
    }

    fun announce(text: String) {
        // When no accessibility service is enabled, announce does nothing.
        if (am.isEnabled) {
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).let { event ->
                event.className = javaClass.name
                event.packageName = applicationContext.packageName
                event.text.add(text)
                am.sendAccessibilityEvent(event)
            }
        }
    }
}
