/*
 * Shows one tappable action button row in a chat list. The Model holds the label, the click
 * callback and the useRDSAnimation flag, and its createViewHolder inflates
 * lc_holder_error_message_action_button into the private ViewHolder. The ViewHolder's bindData
 * copies the model onto choiceTextView.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderErrorMessageActionButtonBinding
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

class ErrorMessageActionButtonViewHolder {
    data class Model(
        val text: String,
        val callback: () -> Unit,
        val useRDSAnimation: Boolean
    ) : BaseViewHolderModel {
        override val viewHolderResId: Int
            @LayoutRes
            get() = R.layout.lc_holder_error_message_action_button

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }

        /**
         * This is fixed when the Model is built, so it is always the same as the label text.
         */
        override val contentDescription: String = text
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val vBinding = LcHolderErrorMessageActionButtonBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            super.bindData(vModel)
            vBinding.choiceTextView.text = vModel.text
            vBinding.choiceTextView.useRDSAnimation = vModel.useRDSAnimation
            // The listener is set again on every bind, so a reused row calls the callback of the
            // model it now shows.
            vBinding.choiceTextView.setOnClickListener { vModel.callback() }
        }
    }
}
