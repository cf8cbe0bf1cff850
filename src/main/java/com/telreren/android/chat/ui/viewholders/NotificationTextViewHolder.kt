/*
 * Shows a plain notification line in the chat list. The Model holds only the text,
 * createViewHolder inflates lc_holder_notification_text, and bindData puts that text into
 * notifTextView.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderNotificationTextBinding
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

class NotificationTextViewHolder {

    data class Model(
        val text: String
    ) : BaseViewHolderModel {
        override val viewHolderResId: Int
            @LayoutRes
            get() = R.layout.lc_holder_notification_text

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }

        /**
         * This is built on each read and adds a prefix to the text, so "Agent joined" is read out
         * as "Notification: Agent joined."
         */
        override val contentDescription: String
            get() {
                return "Notification: $text."
            }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val vBinding = LcHolderNotificationTextBinding.bind(itemView)

        override fun bindData(data: Model) {
            super.bindData(data)
            // The text is set on every bind so that a reused row shows the current model's text.
            vBinding.notifTextView.text = data.text
        }
    }
}
