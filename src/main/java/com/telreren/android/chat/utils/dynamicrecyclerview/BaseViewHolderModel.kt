/*
 * Contract for a list row: a model names its layout, which the adapter also uses as the view type,
 * gives an optional accessibility description and builds its own holder.
 */
package com.telreren.android.chat.utils.dynamicrecyclerview

import android.view.ViewGroup

import androidx.annotation.LayoutRes

interface BaseViewHolderModel {
    @get:LayoutRes
    val viewHolderResId: Int

    val contentDescription: String?
    fun createViewHolder(parent: ViewGroup): BaseViewHolder<*>
}
