/*
 * DiffUtil callback: two items are the same entry when their ids match, and unchanged when their
 * contents are equal.
 */
package com.calrovo.galvovan.items

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

@SuppressWarnings("ObjectKeyword")
internal object ItemDiffCallback :
    DiffUtil.ItemCallback<Item<*>>() {
    override fun areItemsTheSame(old: Item<*>, new: Item<*>): Boolean = old.id == new.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(old: Item<*>, new: Item<*>): Boolean = old.content == new.content
}
