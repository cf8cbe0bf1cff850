/*
 * View holder for bot messages whose text may hold markdown links: it keeps the raw text it was
 * given so copying returns that markup, or the displayed text when a configuration flag asks for
 * text only, and it describes the message for accessibility with a plural link count.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.bot

import android.view.View
import com.evdedex.infra.configuration.Configuration
import com.evdedex.infra.messaging_ui.R

class AmsBotMarkdownHyperlinkViewHolder(itemView: View) : AmsBotViewHolder(itemView) {

    private var markdownFormatText: String = ""

    override fun setMessageText(messageText: String?) {
        markdownFormatText = messageText ?: ""
        super.setMessageText(messageText)
    }

    override fun getTextToCopy(): String {
        return if (Configuration.getBoolean(R.bool.lp_markdown_hyperlink_copy_text_only)) {
            super.getTextToCopy()
        } else {
            markdownFormatText
        }
    }

    override fun updateContentDescription() {
        // No URL spans counts as zero links.
        val linksCount = mMessageTextView.urls?.size ?: 0
        val bot = context.resources.getString(R.string.lp_accessibility_bot)
        val links = context.resources.getQuantityString(R.plurals.lp_accessibility_links, linksCount, linksCount)
        mMessageTextView.contentDescription = "${mMessageTextView.text}, $links, $contentDescriptionEnding"
        setContentDescription(
            "$bot $nickName : ${mMessageTextView.text}, $links $contentDescriptionEnding"
        )
    }

}
