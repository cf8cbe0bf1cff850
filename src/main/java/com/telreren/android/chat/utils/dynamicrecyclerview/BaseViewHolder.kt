/*
 * Base for list holders that bind a model; the default bind only copies the model's content
 * description onto the child view carrying the accessibility tag string, and does nothing when
 * either one is absent.
 */
package com.telreren.android.chat.utils.dynamicrecyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telreren.android.chat.R

abstract class BaseViewHolder<T: BaseViewHolderModel>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bindData(vModel: T ) {
        if (vModel.contentDescription != null) {
            itemView.findViewWithTag<View>(itemView.context.getString(R.string.lc_accessibility_tag))?.let {
                it.contentDescription = vModel.contentDescription
            }
        }
    }
}
