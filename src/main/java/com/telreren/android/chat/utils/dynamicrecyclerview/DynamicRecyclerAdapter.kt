/*
 * Feeds a RecyclerView from a list of self-describing models, where each model's layout resource
 * doubles as its view type and the model creates its own holder. Every new list goes through
 * pushData, which records one model per layout, diffs the old list against the new one, dispatches
 * the changes and then swaps the list.
 */
package com.telreren.android.chat.utils.dynamicrecyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class DynamicRecyclerAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {
    private var holderModelList: List<BaseViewHolderModel> = ArrayList()
    /**
     * Keyed by layout resource; the model pushed last for a layout wins, and entries are never
     * removed.
     */
    private val holderModelReferenceMap = mutableMapOf<Int, BaseViewHolderModel>()

    fun pushData(newList: List<BaseViewHolderModel>) {

        // Update our type map to ensure we can inflate the right layouts
        newList.forEach { model ->
            holderModelReferenceMap[model.viewHolderResId] = model
        }

        val callback = DynamicRecyclerAdapterDiffUtil(holderModelList, newList)
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
        result.dispatchUpdatesTo(this)

        // Update our adapter array holder
        holderModelList = newList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // Throws if this viewType never appeared in a pushed list.
        val viewHolderModel: BaseViewHolderModel = holderModelReferenceMap[viewType]!!
        return viewHolderModel.createViewHolder(parent)
    }

    override fun getItemCount() = holderModelList.size

    fun getLastHolderItemIndex(  ) : Int = holderModelList.lastIndex
    /**
     * Throws on an empty list, while getLastHolderItemIndex returns -1 in that case.
     */
    fun getLastHolderModel() :BaseViewHolderModel = holderModelList.last()

    /**
     * The unchecked cast relies on the holder having been built by a model with the same layout id
     * as the model at this position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<BaseViewHolderModel>).bindData(holderModelList[position])
    }

    override fun getItemViewType(position: Int) = holderModelList[position].viewHolderResId
}
