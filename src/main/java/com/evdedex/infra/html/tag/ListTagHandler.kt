package com.evdedex.infra.html.tag

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import org.xml.sax.XMLReader
import java.util.Stack

/**
 * Custom implementation of html tag handler to handle HTML tags not supported by [Html#TagHandler]
 */
class ListTagHandler : Html.TagHandler {

    /**
     * Open lists, innermost on top; the stack depth sets the indentation of nested items.
     */
    private val lists = Stack<ListTag>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag) {
            "unordered" -> {
                if (opening) {
                    lists.push(Ul())
                } else if (lists.isNotEmpty()) {
                    lists.pop()
                }
            }
            "ordered" -> {
                if (opening) {
                    lists.push(Ol())
                } else if (lists.isNotEmpty()) {
                    lists.pop()
                }
            }
            "listitem" -> {
                // List items found outside any list are ignored.
                if (lists.isNotEmpty()) {
                    if (opening) {
                        // Let the last ListTag handle it.
                        lists.peek().openItem(output)
                    } else {
                        // Indentation is depth minus one: 0 for a top-level list, 1 for a list
                        // nested in another.
                        lists.peek().closeItem(output, lists.size - 1)
                    }
                }
            }
        }
    }

    companion object {

        private fun appendNewLine(editable: Editable) {
            // Adds a newline only after existing text that does not already end in one, so no
            // blank lines or leading newline appear.
            if (editable.isNotEmpty() && editable.last() != '\n') {
                editable.append("\n")
            }
        }

        /**
         * Swaps the zero-length mark for the real span, covering from where the item began to the
         * current end of text.
         */
        private fun setSpanFromMark(text: Spannable, mark: Mark, span: Any) {
            val start = text.getSpanStart(mark)
            text.removeSpan(mark)
            val end = text.length

            // An item with no text gets no span.
            if (start != end) {
                text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        private fun start(text: Spannable, mark: Mark) {
            val length = text.length
            // A zero-length SPAN_MARK_MARK stays put as text is appended after it, so its start
            // records where the item began.
            text.setSpan(mark, length, length, Spanned.SPAN_MARK_MARK)
        }
    }

    /**
     * This class is for keeping tracker of the <ol>, <ul> tags and indent before drawing the
     * text in the UI
     */
    private interface ListTag {

        fun closeItem(text: Editable, indentation: Int)

        fun openItem(text: Editable)
    }

    private class Ol: ListTag {

        /**
         * Counts per list instance, so a nested ordered list restarts at 1.
         */
        private var index = 1

        override fun openItem(text: Editable) {
            // Push list items onto a new line since we have reached a new item
            // (opening) of the current item.
            appendNewLine(text)

            start(text, NumberListItem(index))

            index++
        }

        override fun closeItem(text: Editable, indentation: Int) {
            // Push list items onto a new line since we have reached an end
            // (closing) of the current item.
            appendNewLine(text)

            // Marks of items already closed were removed in setSpanFromMark and are not found
            // here.
            val listItem = text.getSpans(0, text.length, NumberListItem::class.java).lastOrNull()

            if (listItem != null) {
                setSpanFromMark(
                    text,
                    listItem,
                    TextLeadingMarginSpan(50, indentation, "${listItem.number}.")
                )
            }
        }
    }

    private class Ul : ListTag {

        override fun openItem(text: Editable) {
            // If we have multiple list items that start on the same line.
            appendNewLine(text)

            start(text, BulletListItem())
        }

        override fun closeItem(text: Editable, indentation: Int) {
            // Push list items onto a new line since we have reached an end
            // (closing) of the current item.
            appendNewLine(text)

            val listItem = text.getSpans(0, text.length, BulletListItem::class.java).lastOrNull()

            if (listItem != null) {
                setSpanFromMark(
                    text,
                    listItem,
                    TextLeadingMarginSpan(50, indentation, " \u2022")
                )
            }
        }
    }
}
