/*
 * Defines the list item for an admin text message in the dynamic recycler view. Model gives the
 * layout id and the accessibility text, and it creates the holder. ViewHolder binds the text and
 * styles the row based on the mutable `last` flag. The flag is part of data-class equality, so
 * changing it changes how the model compares.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderAdminTextBinding
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

internal class AdminTextViewHolder {
    data class Model(
            val text: String,
            var last: Boolean = false
    ) : BaseViewHolderModel {
        override val viewHolderResId: Int = R.layout.lc_holder_admin_text

        /**
         * Screen readers read only the raw message text.
         */
        override val contentDescription: String
            get() = text

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
                ViewHolder(parent.inflate(viewHolderResId))

    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val vBinding = LcHolderAdminTextBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            super.bindData(vModel)

            vBinding.textView.text = vModel.text

            // The last admin row has no bubble background and no bottom padding. Every other admin
            // row gets the admin bubble and a bottom padding of lc_default_margin. Both branches
            // set the background and the bottom padding, so a recycled view never keeps the
            // styling from its previous item. Left, top and right padding are carried over from
            // the view's current values.
            if (vModel.last) {
                vBinding.root.background = null
                vBinding.root.setPadding(
                        vBinding.root.paddingLeft,
                        vBinding.root.paddingTop,
                        vBinding.root.paddingRight,
                        0
                )

            } else {
                vBinding.root.setBackgroundResource(R.drawable.lc_bg_admin_message)
                vBinding.root.setPadding(
                        vBinding.root.paddingLeft,
                        vBinding.root.paddingTop,
                        vBinding.root.paddingRight,
                        vBinding.root.context.resources.getDimensionPixelSize(R.dimen.lc_default_margin)
                )
            }
        }
    }
}
