/*
 * Diffs Item lists: items match by id, and a matched item is rebound only when its content differs
 * by equals.
 */
package com.calrovo.galvovan.common.ui.recyclerview

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

val itemDiffer = object : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(old: Item, new: Item): Boolean {
        return old.id == new.id
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(old: Item, new: Item): Boolean {
        return old.content == new.content
    }
}
