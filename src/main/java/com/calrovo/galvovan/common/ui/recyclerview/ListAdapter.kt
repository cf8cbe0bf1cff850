/*
 * Shows a list of Item values in a RecyclerView, using each item's layout resource as its view
 * type. Each layout gets its own holders, each item binds itself into its holder's ItemLayout, and
 * itemDiffer compares lists.
 */
package com.calrovo.galvovan.common.ui.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ListAdapter :
    androidx.recyclerview.widget.ListAdapter<Item, RecyclerView.ViewHolder>(itemDiffer) {

    override fun getItemViewType(position: Int) = getItem(position).layout

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ItemHolder(parent, viewType)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ItemHolder).getItem(position).bind(holder.itemView as ItemLayout)
    }

    private fun ItemHolder.getItem(position: Int) = this@ListAdapter.getItem(position)
}
