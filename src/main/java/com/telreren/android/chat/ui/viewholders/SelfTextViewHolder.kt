/*
 * Shows a message the user sent, with a status line that follows its sending state. The model
 * gives the layout, the holder factory and a spoken description built from the text, the time and
 * the status. The private holder sets the text and links, then takes one branch per SendingStatus.
 * Each branch sets the info line's text, colour and visibility, and shows or hides the progress
 * bar, resend button and error icon.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderSelfTextBinding
import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.SendingStatus
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.activateLinks
import com.telreren.android.chat.utils.extensions.inflate
import com.telreren.android.chat.utils.extensions.toTime
import java.text.SimpleDateFormat
import java.util.Date

class SelfTextViewHolder {

    /**
     * type and data are private and the holder never reads them, but they still count in equals
     * and hashCode.
     */
    data class Model(val text: String,
                     val name: String,
                     val timestamp: Long,
                     val status: SendingStatus,
                     private val type: ChatMessageCustomType? = null,
                     private val data: ChatCustomData? = null,
                     val id: String,
                     val isFirstMessageOfGroup: Boolean,
                     val useRDSAnimation: Boolean,
                     val resendCallback: ((String) -> Unit)? = null) :
            BaseViewHolderModel {

        override val viewHolderResId = R.layout.lc_holder_self_text

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
                ViewHolder(parent.inflate(viewHolderResId))

        override val contentDescription: String
            get() {
                // "hh:mm a" gives 12-hour time in the device's default time zone and locale, so
                // 14:05 becomes "02:05 PM".
                val readableTimestamp = SimpleDateFormat("hh:mm a").format(Date(timestamp))
                // A sent message adds nothing here, so its description ends in a trailing ". ",
                // such as "Your text message: hi. 02:05 PM. ". Any other status is spelled out
                // with its toString().
                val statusString = if (status == SendingStatus.SUCCESS) "" else status.toString()

                return "Your text message: $text. $readableTimestamp. $statusString"
            }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<SelfTextViewHolder.Model>(itemView) {

        private val vBinding: LcHolderSelfTextBinding = LcHolderSelfTextBinding.bind(itemView)

        override fun bindData(vModel: SelfTextViewHolder.Model) {
            super.bindData(vModel)
            vBinding.textView.text = vModel.text
            vBinding.textView.activateLinks()
            vBinding.resendButton.useRDSAnimation = vModel.useRDSAnimation
            // The resend callback gets the message id, not its text.
            vBinding.resendButton.setOnClickListener { vModel.resendCallback?.invoke(vModel.id) }

            // Every branch sets all four views, because holders are reused. A branch that skipped
            // one would leave the last message's spinner, button or icon on screen.
            when (vModel.status) {
                SendingStatus.SUCCESS -> {
                    vBinding.memberInfoTextView.text =
                            itemView.resources.getString(R.string.lc_agent_info,
                                    vModel.name,
                                    vModel.timestamp.toTime(vBinding.memberInfoTextView.context))

                    // After a successful send, the name and time line shows only on the first
                    // message of a group. The failure and sending branches always show their line.
                    vBinding.memberInfoTextView.visibility = if (vModel.isFirstMessageOfGroup) View.VISIBLE else View.GONE
                    vBinding.memberInfoTextView.setTextColor(ContextCompat.getColor(vBinding.memberInfoTextView.context, R.color.lc_color_text_light))
                    vBinding.progressBar.visibility = View.GONE
                    vBinding.resendButton.visibility = View.GONE
                    vBinding.errorImageView.visibility = View.GONE
                }
                SendingStatus.FAILURE -> {

                    // The same lc_agent_info string is used, with the not-delivered text in the
                    // slot that normally holds the time.
                    vBinding.memberInfoTextView.text =
                            itemView.resources.getString(R.string.lc_agent_info,
                                    vModel.name,
                                    itemView.resources.getString(R.string.lc_not_delivered))
                    vBinding.memberInfoTextView.visibility = View.VISIBLE

                    vBinding.memberInfoTextView.setTextColor(ContextCompat.getColor(vBinding.memberInfoTextView.context, R.color.lc_color_text_error))
                    vBinding.progressBar.visibility = View.GONE
                    vBinding.resendButton.visibility = View.VISIBLE
                    vBinding.errorImageView.visibility = View.VISIBLE
                }
                SendingStatus.SENDING -> {
                    // While sending, the line shows only the sending label, with no name or time.
                    vBinding.memberInfoTextView.text = itemView.resources.getString(R.string.lc_sending)
                    vBinding.memberInfoTextView.visibility = View.VISIBLE
                    vBinding.memberInfoTextView.setTextColor(ContextCompat.getColor(vBinding.memberInfoTextView.context, R.color.lc_color_text_light))
                    vBinding.progressBar.visibility = View.VISIBLE
                    vBinding.resendButton.visibility = View.GONE
                    vBinding.errorImageView.visibility = View.GONE
                }
            }
        }
    }
}
