package com.evdedex.infra.utils.markdown

import android.text.TextUtils

class MarkdownHyperlinkItem {
    var title: String? = null
        private set
    var start = -1
    var end = -1
    private var link: String? = null

    /**
     * @param message: The message data which will contain Markdown HyperLink Format info.
     * According to the start and end index to recording the Markdown HyperLink Format data.
     * Split the data to title and link, and according the link is valid or not.
     */
    fun buildHyperlinkItem(message: String) {
        val item = message.substring(start, end)
        val midIndexes = findMiddleBracketsIndexes(item)

        for (midIndex in midIndexes) {
            title = item.substring(MARKDOWN_HYPERLINK_PREFIX.length + 1, midIndex)
            link = item.substring(midIndex + 2, item.length - MARKDOWN_HYPERLINK_SUFFIX.length - 1)
            if ((link == null) || link!!.startsWith(HTTP_PREFIX, ignoreCase = true) ||
                link!!.startsWith(HTTPS_PREFIX, ignoreCase = true)
            ) {
                if (link == null) {
                    link = ""
                }
                break
            }
        }
    }

    fun isValid(): Boolean {
        // Holds only after a closing suffix was found and both title and link are non-empty.
        return start != -1 && end > start && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)
    }

    private fun findMiddleBracketsIndexes(item: String): List<Int> {
        val result: MutableList<Int> = mutableListOf()
        // Starts after the prefix and "[", so the title has room for at least one character.
        var index = MARKDOWN_HYPERLINK_PREFIX.length + 1
        while (index <= item.length - (MARKDOWN_HYPERLINK_SUFFIX.length + 2)) {
            if(item.substring(index, index + 2) == "]("){
                result.add(index)
                index += 2
                continue
            }
            index += 1
        }
        return result
    }

    companion object {
        const val MARKDOWN_HYPERLINK_PREFIX = "#md#"
        const val MARKDOWN_HYPERLINK_SUFFIX = "#/md#"
        private const val HTTP_PREFIX = "http://"
        private const val HTTPS_PREFIX = "https://"
    }
}
