/*
 * Shows an agent message that may contain markdown hyperlinks. It keeps the raw markdown text
 * beside the rendered view, so copying returns either the rendered text or the markdown source, as
 * a configuration flag chooses. Its accessibility descriptions also announce how many links the
 * text holds.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.agent

import android.view.View

import com.evdedex.infra.configuration.Configuration
import com.evdedex.infra.messaging_ui.R

class AmsAgentMarkdownHyperlinkViewHolder(itemView: View) : AmsAgentViewHolder(itemView) {

    private var markdownFormatText = ""

    override fun setMessageText(message: String?) {
        // A null message is stored as an empty string, so the markdown copy path never returns
        // null.
        markdownFormatText = message ?: ""
        super.setMessageText(message)
    }

    override fun getTextToCopy(): String {
        return if (Configuration.getBoolean(R.bool.lp_markdown_hyperlink_copy_text_only)) {
            super.getTextToCopy()
        }
        else {
            markdownFormatText
        }
    }

    override fun updateContentDescription() {
        val urls = mMessageTextView.urls
        // When the text view reports no URL array, the count is 0, and getQuantityString then gets
        // 0 for both the plural choice and the format argument.
        val numOfUrls = if (urls != null) urls.size else 0

        val agentPrefixString = context.resources.getString(R.string.lp_accessibility_agent)
        val urlAccessibilityString = context.resources.getQuantityString(R.plurals.lp_accessibility_links, numOfUrls, numOfUrls)

        mMessageTextView.contentDescription = "${mMessageTextView.text}, $urlAccessibilityString, ${getContentDescriptionEnding()}"
        // Unlike the text view's own description, the holder-level description puts the agent
        // prefix and the nickname before the text.
        setContentDescription("$agentPrefixString ${getNickName()} : ${mMessageTextView.text}, $urlAccessibilityString ${getContentDescriptionEnding()}")
    }
}
