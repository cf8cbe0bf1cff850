/*
 * Defines the list item for a follow-up agent message shown without a name, time or avatar. Model
 * gives the layout id and uses the raw text as its spoken description. ViewHolder only sets the
 * message text, so it has no per-row styling to reset when a view is recycled.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderAgentTextWithoutHeaderBinding
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

internal class AgentTextWithoutHeaderViewHolder {
    data class Model(
            val text: String
    ) : BaseViewHolderModel {
        override val viewHolderResId: Int = R.layout.lc_holder_agent_text_without_header

        override val contentDescription: String
            get() = text

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
                ViewHolder(parent.inflate(viewHolderResId))

    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val vBinding = LcHolderAgentTextWithoutHeaderBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            super.bindData(vModel)

            // Unlike AgentTextViewHolder, no link activation is applied here.
            vBinding.messageTextView.text = vModel.text
        }
    }
}
