/*
 * Replaces the accessibility text of one RecyclerView with a single summary: a count of the item
 * views, then each item's description. An item's description comes from a descendant tagged with
 * the lc_accessibility_tag string. If there is none, it falls back to the content descriptions of
 * the item's direct children.
 */
package com.telreren.android.chat.managers

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.view.children
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView

import com.telreren.android.chat.R

class ChatAccessibilityDelegate(
    private val recyclerView: RecyclerView
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // Any other host keeps only the default node info set by super.
        if (host != recyclerView) {
            return
        }

        // childCount counts attached item views, not all adapter items, so the summary covers what
        // is laid out; an empty list keeps the default text.
        if (recyclerView.childCount == 0) {
            return
        }

        val resources = recyclerView.context.resources

        var content = resources.getString(
            R.string.lc_accessibility_messages_displayed, recyclerView.childCount
        )

        for (item in recyclerView.children) {
            val expectedTag = item.context.getString(R.string.lc_accessibility_tag)
            val childTag = item.findViewWithTag<View>(expectedTag)
            val itemText = childTag?.contentDescription

            if (!itemText.isNullOrEmpty()) {
                content += "$itemText."
                continue
            }

            // Without a tagged description, fall back to the direct children's descriptions
            if (item is ViewGroup) {
                item.forEach { child ->
                    val childText = child.contentDescription
                    if (childText != null) {
                        content += childText
                    }
                }
            }
        }

        info?.text = content
    }
}
