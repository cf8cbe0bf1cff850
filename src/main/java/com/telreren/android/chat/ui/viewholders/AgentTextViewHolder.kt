/*
 * Defines the list item for an agent message with a header and an avatar. Model gives the layout,
 * a spoken description and the holder. ViewHolder binds the message with clickable links and fills
 * in the name/time header. The header is shown only for the first message of a group. The avatar
 * is either an image loaded from avatarUrl or the first letter of the name.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.Coil
import coil.request.LoadRequestBuilder
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderAgentTextBinding
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.activateLinks
import com.telreren.android.chat.utils.extensions.firstLetter
import com.telreren.android.chat.utils.extensions.inflate
import com.telreren.android.chat.utils.extensions.toTime
import java.text.SimpleDateFormat
import java.util.Date

internal class AgentTextViewHolder {
    data class Model(
            val text: String,
            val name: String,
            val timestamp: Long,
            val avatarUrl: String?,
            val isFirstMessageOfGroup: Boolean
    ) : BaseViewHolderModel {
        override val viewHolderResId: Int = R.layout.lc_holder_agent_text

        override val contentDescription: String
            get() {
                // Date(timestamp) reads the value as epoch milliseconds. SimpleDateFormat uses the
                // device's default locale and time zone. For example, if name is "Agent", text is
                // "Hi" and the local time is 15:05, the result is "Agent: Hi. 03:05 PM."
                val time = SimpleDateFormat("hh:mm a").format(Date(timestamp))
                return "$name: $text. $time."
            }

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
                ViewHolder(parent.inflate(viewHolderResId))

    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val vBinding = LcHolderAgentTextBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            super.bindData(vModel)

            vBinding.messageTextView.text = vModel.text
            vBinding.messageTextView.activateLinks()
            // The visible header formats the time with the toTime extension, not the "hh:mm a"
            // pattern used for contentDescription. The header text is set even when the header is
            // hidden.
            vBinding.agentInfoTextView.text = itemView.resources.getString(R.string.lc_agent_info, vModel.name, vModel.timestamp.toTime(context = vBinding.agentInfoTextView.context))
            vBinding.agentInfoTextView.isVisible = vModel.isFirstMessageOfGroup

            // A null or empty URL falls back to the letter avatar. Both branches set the
            // visibility of both views, so a recycled row never shows both avatars or neither.
            if (vModel.avatarUrl.isNullOrEmpty()) {
                vBinding.avatarLetterTextView.text = vModel.name.firstLetter()
                vBinding.avatarImageView.visibility = View.GONE
                vBinding.avatarLetterTextView.visibility = View.VISIBLE

            } else {
                val avatarImageView = vBinding.avatarImageView
                // Coil loads the image asynchronously into avatarImageView, using the app-wide
                // image loader for this context.
                val imageLoader = Coil.imageLoader(avatarImageView.context)
                imageLoader.execute(
                        LoadRequestBuilder(avatarImageView.context)
                                .data(vModel.avatarUrl)
                                .target(avatarImageView)
                                .build()
                )
                vBinding.avatarImageView.visibility = View.VISIBLE
                vBinding.avatarLetterTextView.visibility = View.GONE
            }
        }
    }
}
