/*
 * Tells DiffUtil how two model lists differ, using equals for both checks. Because of that, a
 * model that changes shows up as a removal plus an insertion rather than as an in-place update.
 */
package com.telreren.android.chat.utils.dynamicrecyclerview

import androidx.recyclerview.widget.DiffUtil

class DynamicRecyclerAdapterDiffUtil(
    private val oldHolderModels: List<BaseViewHolderModel>,
    private val newHolderModels: List<BaseViewHolderModel>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldHolderModels[oldItemPosition] == newHolderModels[newItemPosition]


    override fun getOldListSize(): Int = oldHolderModels.size

    override fun getNewListSize(): Int = newHolderModels.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newHolderModels[newItemPosition] == oldHolderModels[oldItemPosition]
    }
}
