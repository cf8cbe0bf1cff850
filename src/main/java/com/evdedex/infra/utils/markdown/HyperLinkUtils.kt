package com.evdedex.infra.utils.markdown

import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog

/**
 * This Class aims to parse message in with MarkdownHyperLink format and extract the info from message to a format of MarkdownHyperlinkItem,
 * In this way we can get the title, link, start, and end for each markdown hyperlink.
 * An otherwise, We can get the pure message text which will has no markdown hyperlink format data.
 */
object HyperLinkUtils {

    /**
     * @param message: The message data which will contain Markdown HyperLink Format info.
     *
     * @return return a list of MarkdownHyperlinkItem object.
     */
    @JvmStatic
    fun buildHyperlinkList(message: String): List<MarkdownHyperlinkItem> {
        val hyperLinkList = mutableListOf<MarkdownHyperlinkItem>()

        var isReadingMDLink = false
        var index = 0
        // Stops at length - 5 so the five-character suffix comparison always fits. A prefix
        // sitting in the last four characters is never read, since no suffix could follow it.
        while (index <= message.length - 5) {
            if (!isReadingMDLink) {
                if (message.substring(index, index + 4) == MarkdownHyperlinkItem.MARKDOWN_HYPERLINK_PREFIX) {
                    val item = MarkdownHyperlinkItem().apply {
                        start = index
                    }
                    hyperLinkList.add(item)
                    isReadingMDLink = true
                    // Together with the increment below, this skips the whole four-character
                    // prefix.
                    index += 3
                }
            } else {
                if (message.substring(index, index + 5) == MarkdownHyperlinkItem.MARKDOWN_HYPERLINK_SUFFIX) {
                    hyperLinkList.last().apply {
                        end = index + 5
                    }.buildHyperlinkItem(message)
                    isReadingMDLink = false
                    index += 4
                }
            }
            index += 1
        }

        val result = mutableListOf<MarkdownHyperlinkItem>()

        // An unclosed item keeps end -1 and is dropped here. Valid items stay in start order.
        hyperLinkList.filter { item ->
            if (item.isValid()) {
                result.add(item)
                true
            } else {
                LPLog.e("HyperLinkUtils", ErrorCode.ERR_00000149, "Invalid markdown hyperlink format.")
                false
            }
        }

        return result
    }

    /**
     * @param message: The message data which will contain Markdown HyperLink Format info.
     *
     * @return return a Pure string data which message has been filtered from Markdown HyperLink Format data.
     */
    @JvmStatic
    fun buildMessageString(message: String): String {
        val hyperLinkList = buildHyperlinkList(message)
        val messageBuilder = StringBuilder()
        var hyperLinkFlag = 0
        var i = 0
        while (i < message.length) {
            if (hyperLinkFlag >= hyperLinkList.size) {
                messageBuilder.append(message.substring(i))
                break
            }
            val hyperLinkItem: MarkdownHyperlinkItem = hyperLinkList[hyperLinkFlag]
            val cur = message.substring(i, hyperLinkItem.start)
            messageBuilder.append(cur)
            messageBuilder.append(hyperLinkItem.title)
            i = hyperLinkItem.end
            hyperLinkFlag += 1
        }
        return messageBuilder.toString()
    }
}
