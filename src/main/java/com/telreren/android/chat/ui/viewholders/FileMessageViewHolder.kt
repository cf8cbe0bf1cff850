/*
 * Renders a file message sent by the user along with its delivery state. The Model carries the
 * file details, sender name, timestamp and SendingStatus, plus an optional resend callback, and
 * its createViewHolder inflates lc_holder_file_message. The private ViewHolder's bindData sets the
 * file name and wires the resend button. It then switches on status to choose the info text, its
 * colour, and which of the progress bar, resend button and error icon are shown.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderFileMessageBinding
import com.telreren.android.chat.sendbird.utils.SendingStatus
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate
import com.telreren.android.chat.utils.extensions.toTime
import java.text.SimpleDateFormat
import java.util.Date

class FileMessageViewHolder {
    data class Model(
        val fileName: String,
        val mimeType: String,
        val id: String,
        val name: String,
        val timestamp: Long,
        val status: SendingStatus,
        val isFirstMessageOfGroup: Boolean,
        val useRDSAnimation: Boolean,
        val resendCallback: ((String) -> Unit)? = null
    ) : BaseViewHolderModel {
        override val viewHolderResId: Int
            @LayoutRes
            get() = R.layout.lc_holder_file_message

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }

        /**
         * This is rebuilt on each read, so it reflects the current status and timestamp.
         */
        override val contentDescription: String
            get() {
                // This uses a 12-hour clock with an AM/PM marker in the default locale, so a
                // timestamp at 14:05 local time gives "02:05 PM".
                val time = SimpleDateFormat("hh:mm a").format(Date(timestamp))
                // Any status other than SUCCESS appends its toString text, while on success the
                // description ends with the time and a trailing space.
                val error = if (status != SendingStatus.SUCCESS) status.toString() else ""
                return "Your file message: $fileName. $time. $error"
            }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val vBinding = LcHolderFileMessageBinding.bind(itemView)

        override fun bindData(data: Model) {
            super.bindData(data)
            vBinding.textView.text = data.fileName
            vBinding.resendButton.useRDSAnimation = data.useRDSAnimation
            // The listener is replaced on each bind and passes this message's id, and with no
            // resendCallback a tap does nothing.
            vBinding.resendButton.setOnClickListener {
                data.resendCallback?.invoke(data.id)
            }
            // Each branch sets the text, colour and visibility of all four status views, so a
            // reused row never keeps view states from its previous message.
            when (data.status) {
                SendingStatus.SUCCESS -> {
                    vBinding.memberInfoTextView.text = itemView.resources.getString(
                        R.string.lc_agent_info,
                        data.name,
                        data.timestamp.toTime(vBinding.memberInfoTextView.context)
                    )
                    vBinding.memberInfoTextView.setTextColor(
                        ContextCompat.getColor(vBinding.memberInfoTextView.context, R.color.lc_color_text_light)
                    )
                    // The sender name and time appear only on the first message of a group.
                    vBinding.memberInfoTextView.isGone = !data.isFirstMessageOfGroup
                    vBinding.progressBar.isGone = true
                    vBinding.resendButton.isGone = true
                    vBinding.errorImageView.isGone = true
                }
                SendingStatus.SENDING -> {
                    // While sending, the info line always shows the sending text, and the progress
                    // bar is shown instead of the resend and error views.
                    vBinding.memberInfoTextView.text = itemView.resources.getString(R.string.lc_sending)
                    vBinding.memberInfoTextView.setTextColor(
                        ContextCompat.getColor(vBinding.memberInfoTextView.context, R.color.lc_color_text_light)
                    )
                    vBinding.memberInfoTextView.isGone = false
                    vBinding.progressBar.isGone = false
                    vBinding.resendButton.isGone = true
                    vBinding.errorImageView.isGone = true
                }
                SendingStatus.FAILURE -> {
                    // On failure, the time slot of the lc_agent_info format is filled with the
                    // not-delivered text. It is shown in the error colour, together with the
                    // resend button and error icon.
                    vBinding.memberInfoTextView.text = itemView.resources.getString(
                        R.string.lc_agent_info,
                        data.name,
                        itemView.resources.getString(R.string.lc_file_not_delivered)
                    )
                    vBinding.memberInfoTextView.setTextColor(
                        ContextCompat.getColor(vBinding.memberInfoTextView.context, R.color.lc_color_text_error)
                    )
                    vBinding.memberInfoTextView.isGone = false
                    vBinding.progressBar.isGone = true
                    vBinding.resendButton.isGone = false
                    vBinding.errorImageView.isGone = false
                }
            }
        }
    }
}
