package com.evdedex.infra.messaging_ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

/**
 * The messaging screens' toolbar: it shows the agent's name in its title view.
 */
internal open class LPToolBar(context: Context?, attrs: AttributeSet?) : Toolbar(context!!, attrs) {

    open fun setAgentName(agentName: String) {
        title = agentName
    }

    /** Screen readers announce the title as a heading. */
    protected fun setTitleAsAccessibilityHeading(titleView: TextView?) {
        titleView?.let { ViewCompat.setAccessibilityHeading(it, true) }
    }
}
