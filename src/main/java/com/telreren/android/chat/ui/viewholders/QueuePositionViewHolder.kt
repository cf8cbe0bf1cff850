/*
 * Shows a queue message with the position highlighted. The Model holds the full text and an
 * optional position string, and createViewHolder inflates lc_holder_queue_position. bindData sets
 * messageTextView either to the plain text or to a copy of it in which the position is bold.
 */
package com.telreren.android.chat.ui.viewholders

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderQueuePositionBinding
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

class QueuePositionViewHolder {
    data class Model(
        val text: String,
        val queuePosition: String?
    ) : BaseViewHolderModel {
        override val viewHolderResId: Int
            @LayoutRes
            get() = R.layout.lc_holder_queue_position

        override val contentDescription: String = text

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val vBinding = LcHolderQueuePositionBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            super.bindData(vModel)
            val queuePosition = vModel.queuePosition
            // This falls back to plain text when the position is null, empty or not found in the
            // text. The contains check also keeps indexOf from returning -1, which setSpan would
            // reject.
            if (queuePosition.isNullOrEmpty() || !vModel.text.contains(queuePosition)) {
                vBinding.messageTextView.text = vModel.text
            } else {
                val spannableString = SpannableStringBuilder(vModel.text)
                // Only the first match is bolded: for "You are number 3 in line" with position
                // "3", start is 15 and the bold span covers 15 to 16.
                val start = vModel.text.indexOf(queuePosition)
                // With exclusive-exclusive flags, text later inserted right before or after the
                // number does not become bold.
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + queuePosition.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                vBinding.messageTextView.text = spannableString
            }
        }
    }
}
