/*
 * Base for user message holders that stores the participant nickname and builds the spoken ending
 * of accessibility descriptions from the read status and the timestamp.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.base

import android.view.View

import com.evdedex.infra.configuration.Configuration
import com.evdedex.infra.messaging_ui.R
import com.evdedex.infra.ui.view.adapter.viewholder.StartViewHolder

abstract class UserStartViewHolder(view: View) :
    StartViewHolder(view), ParticipantViewHolder {

    private var participantNickName: String? = ""

    protected fun getStatusText(): String {

        // If read receipt disabled then read text will not appear and will not be in use
        val context = if (isReadReceiptDisabled) null else getContext()

        return context?.getString(R.string.lp_accessibility_received) ?: ""
    }

    protected fun getContentDescriptionEnding(): String {

        // With the flag on, the ending reads status then timestamp; with it off, timestamp then
        // status.
        return if (Configuration.getBoolean(R.bool.lp_announce_message_status_first)) {
            "${getStatusText()} ${getTimestampAccessibilityString()}"
        }
        else {
            "${getTimestampAccessibilityString()} ${getStatusText()}"
        }
    }

    protected fun getNickName(): String {
        // Both a null nickname and a blank one such as three spaces become an empty string.
        return participantNickName?.takeUnless { it.isBlank() } ?: ""
    }

    override fun setParticipantNickName(displayName: String?) {
        this.participantNickName = displayName
    }
}
