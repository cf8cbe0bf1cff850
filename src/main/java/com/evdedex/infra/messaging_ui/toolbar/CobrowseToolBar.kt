/*
 * Toolbar subclass that, on each setAgentName call, finds the title view, shows the agent name in
 * it and fires a focus accessibility event so screen readers announce it.
 */
package com.evdedex.infra.messaging_ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import com.evdedex.infra.messaging_ui.R

internal class CobrowseToolBar(context: Context?, attrs: AttributeSet?): LPToolBar(context, attrs) {

    private var toolbarTitle: TextView? = null

    override fun setAgentName(agentName: String) {
        // Looked up on every call; if the layout lacks this view the result is null and the name
        // is silently dropped.
        toolbarTitle = findViewById(R.id.lpui_toolbar_title)
        setTitleAsAccessibilityHeading(toolbarTitle)
        toolbarTitle?.let {
            it.text = agentName
            // set focus & trigger an alert for a11y.
            it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
