package com.evdedex.infra.messaging_ui.uicomponents.list.header

import android.content.Context
import com.evdedex.infra.utils.DateUtils
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.model.MessagingChatMessage
import java.lang.ref.WeakReference

/**
 * This DateHeaderHelper class is responsible for processing list changes and applying date header changes as per the provided logic.
 * It computes changes in the list and provides updates through `onDateHeaderChangedListener`.
 */
internal class DateHeaderHelper(context: Context) {
    /**
     * Held weakly so the helper does not keep the context alive; once it is gone, no header row
     * can be built.
     */
    private val contextRef = WeakReference(context)
    /**
     * Maps the start-of-day timestamp to the list position where that day's header was last
     * placed, so each day gets at most one header.
     */
    private val _headersPositionsMap: HashMap<Long, Int> = hashMapOf()
    /**
     * Row count from the previous call, including the headers added then, so the next call can
     * tell how many rows arrived.
     */
    private var _knownListSize = 0

    /**
     * This method process changes in the list of FullMessageRows, ensuring that each message is correctly grouped with
     * the appropriate header based on the date.
     */
    fun observeHeaderChanging(rows: List<FullMessageRow>, onDateHeaderChangedListener: OnDateHeaderChangedListener) {
        var dateHeadersOffset = 0
        // Example: known size 10, new list 13, so the diff is 3. A shrinking list gives a
        // negative diff.
        var listSizeDiff = rows.size - _knownListSize

        // The first row is handled separately because the loop below stops at index 1 and never
        // compares row 0 with a row above it. Headers, loading rows and unread indicators are
        // skipped.
        rows.firstOrNull()
            ?.takeUnless { isDateHeader(it) }
            ?.takeUnless { it.messagingChatMessage.messageType == MessagingChatMessage.MessageType.LOADING }
            ?.takeUnless { it.messagingChatMessage.messageType == MessagingChatMessage.MessageType.UNREAD_INDICATOR }
            ?.let {
                getAsDayTimestamp(getTimestamp(it)).also { dayTimestamp ->
                    val currentPosition = _headersPositionsMap[dayTimestamp]
                    if (currentPosition == null) {
                        // Apply insertion of date header
                        val header = contextRef.get()?.let { context -> headerOfTimeStamp(context, dayTimestamp) } ?: return
                        onDateHeaderChangedListener.onDateHeaderAdded(0, header)
                        _headersPositionsMap[dayTimestamp] = 0
                        // The header inserted at the top shifts every stored position down by one,
                        // so it counts toward the shift applied below.
                        listSizeDiff++
                    } else if (currentPosition != 0) {
                        // Apply move of date header
                        onDateHeaderChangedListener.onDateHeaderMoved(currentPosition + listSizeDiff, 0 /*Always to the TOP of the list*/)
                        _headersPositionsMap[dayTimestamp] = 0
                    }
                }
            }

        applyListChanges(listSizeDiff, rows, onDateHeaderChangedListener).also {
            dateHeadersOffset += it
        }

        // Headers added in this call are counted because the displayed list now holds them too.
        _knownListSize = rows.size + dateHeadersOffset
    }

    /**
     * After clearing, the next call treats every day as new and adds its header again.
     */
    fun clearDateHeaders() {
        _headersPositionsMap.clear()
    }

    private fun headerOfTimeStamp(context: Context, timestamp: Long): FullMessageRow =
        FullMessageRow.createDateHeader(timestamp, context.getFormattedTimestamp(timestamp))


    private fun applyListChanges(listSizeDiff: Int,
                                 rows: List<FullMessageRow>,
                                 onDateHeaderChangedListener: OnDateHeaderChangedListener): Int {
        var offset = 0

        // Iterate from the bottom to the top of the list.
        // we need the lower index to ensure if a new date header should be added,
        // meaning the current row is the first row in the specific date in the UI.
        for (currentRowIndex in rows.lastIndex downTo 1) {
            val currentRow = rows.elementAt(currentRowIndex)
            val prevRow = rows.elementAt(currentRowIndex - 1)

            // this will also ignore return row if it matches either a 'date header row' or a row, which belongs to the same day of the 'current row'
            if (!isDateHeader(currentRow) && !isSentInTheSameDayAs(currentRow, prevRow)) {
                val dayTimeStamp = getAsDayTimestamp(getTimestamp(currentRow))
                val date = _headersPositionsMap[dayTimeStamp]
                if (date == null) {
                    // Apply insertion of date header
                    contextRef.get()?.let { headerOfTimeStamp(it, dayTimeStamp) }?.let { header ->
                        onDateHeaderChangedListener.onDateHeaderAdded(currentRowIndex, header)
                        _headersPositionsMap[dayTimeStamp] = currentRowIndex
                        offset++
                    }
                } else if (date + listSizeDiff - offset != currentRowIndex) {
                    // Apply update of existing date header
                    onDateHeaderChangedListener.onDateHeaderMoved(date + listSizeDiff, currentRowIndex - offset)
                    _headersPositionsMap[dayTimeStamp] = currentRowIndex
                }
            }
        }

        // The caller adds this count to the known size so the next diff includes these headers.
        return offset
    }

    private fun isSentInTheSameDayAs(row: FullMessageRow, otherRow: FullMessageRow): Boolean {
        return getAsDayTimestamp(getTimestamp(row)) == getAsDayTimestamp(getTimestamp(otherRow))
    }

    private fun getAsDayTimestamp(timestamp: Long): Long = DateUtils.getBeginningOfDayTime(timestamp)

    private fun getTimestamp(row: FullMessageRow): Long = row.messagingChatMessage.timeStamp

    private fun isDateHeader(row: FullMessageRow): Boolean = row.messagingChatMessage.messageType == MessagingChatMessage.MessageType.DATE_HEADER

    interface OnDateHeaderChangedListener {
        /**
         * Called when a date header is added to the list at a specific position.
         */
        fun onDateHeaderAdded(position: Int, messageRow: FullMessageRow)

        /**
         * Called when a date header moves from one position to another in the list.
         */
        fun onDateHeaderMoved(oldPosition: Int, newPosition: Int)
    }
}
