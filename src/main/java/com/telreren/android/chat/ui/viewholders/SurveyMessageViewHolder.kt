/*
 * Shows a survey prompt with two buttons and reports the user's answer as a Boolean. True means
 * take the survey and false means not now. The model gives the layout and a holder factory, and
 * the holder sets the buttons' animation flag and wires both taps to a single callback.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderSurveyMessageBinding
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

class SurveyMessageViewHolder {

    data class Model(val useRDSAnimation: Boolean, val callback: (Boolean) -> Unit) :
            BaseViewHolderModel {

        override val viewHolderResId = R.layout.lc_holder_survey_message

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
                ViewHolder(parent.inflate(viewHolderResId))

        /**
         * It stays null, since the setter is private and this class never assigns it.
         */
        override var contentDescription: String? = null
            private set
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val vBinding: LcHolderSurveyMessageBinding = LcHolderSurveyMessageBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            vBinding.notNowButton.useRDSAnimation = vModel.useRDSAnimation
            vBinding.takeSurveyButton.useRDSAnimation = vModel.useRDSAnimation

            // The callback is non-null, so each tap reaches it. Listeners are replaced on every
            // bind, so a reused view calls the current model's callback.
            vBinding.notNowButton.setOnClickListener { vModel.callback.invoke(false) }
            vBinding.takeSurveyButton.setOnClickListener { vModel.callback.invoke(true) }
        }
    }
}
