/*
 * Defines a list item for one tappable choice and the holder that draws it. The model names its
 * layout and builds a private holder for it. When bound, the holder shows the model's text, and a
 * tap passes the text, type and data back through the optional callback.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderRoutingChoiceBinding
import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

class RoutingChoiceViewHolder {

    /**
     * Being a data class, equality and hashCode also cover the callback lambda, so two models with
     * the same text but different lambdas are not equal.
     */
    data class Model(val text: String,
                     val type: ChatMessageCustomType?,
                     val data: ChatCustomData?,
                     val useRDSAnimation: Boolean,
                     val callback: ((String, ChatMessageCustomType?, ChatCustomData?) -> Unit)?) :
            BaseViewHolderModel {

        override val viewHolderResId = R.layout.lc_holder_routing_choice

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
                ViewHolder(parent.inflate(viewHolderResId))

        /**
         * The description is just the choice text, with nothing added.
         */
        override val contentDescription: String = text
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val vBinding: LcHolderRoutingChoiceBinding = LcHolderRoutingChoiceBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            super.bindData(vModel)
            vBinding.choiceTextView.text = vModel.text
            vBinding.choiceTextView.useRDSAnimation = vModel.useRDSAnimation

            // The listener is set again on every bind, so a reused view reports the values of the
            // model it now shows. A null callback makes the tap do nothing.
            vBinding.choiceTextView.setOnClickListener { vModel.callback?.invoke(vModel.text, vModel.type, vModel.data) }
        }
    }
}
