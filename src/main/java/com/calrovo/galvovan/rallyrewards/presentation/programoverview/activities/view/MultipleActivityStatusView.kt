/*
 * Draws the completion state of a repeatable activity in a RecyclerView. Each updateCompleteStatus
 * call replaces both the layout manager and the list submitted to the adapter. Icon mode builds
 * one item per repetition. Text mode builds a single item.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ViewPoMultipleActivityStatusBinding

/**
 * Progress of a repeatable activity: one icon per repetition (done or not yet), or a "done of
 * total" text when icons are not wanted. Multiline lays the statuses one under another.
 */
class MultipleActivityStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding inflates its layout straight into this FrameLayout, because the attach flag is
     * true.
     */
    private val viewBinding = ViewPoMultipleActivityStatusBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter: ItemListAdapter = Item.listAdapter()

    init {
        viewBinding.recyclerView.adapter = adapter
        // This horizontal manager is only the starting state, because every update installs a new
        // one.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun updateCompleteStatus(
        completeCount: Int,
        totalCount: Int,
        showIcon: Boolean = true,
        multiline: Boolean = false
    ) {
        // A new manager is set on each call, so the orientation always follows the latest
        // multiline flag.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            if (multiline) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL,
            false
        )
        // For example, complete 2 of total 4 gives done, done, not done, not done. A total of 0 or
        // less gives an empty list. A complete count above the total marks every icon done.
        val items: List<Item<*>> = if (showIcon) {
            (0 until totalCount).map { IconMultipleActivityStatusItem(IconMultipleActivityStatusContent(it < completeCount)) }
        } else {
            // The counts are shown as given, with no clamping, so 5 of 3 reads "5/3".
            listOf(TextMultipleActivityStatusItem(TextMultipleActivityStatusContent("$completeCount/$totalCount")))
        }
        adapter.submitList(items)
    }
}
