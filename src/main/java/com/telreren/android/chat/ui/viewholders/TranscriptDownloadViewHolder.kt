/*
 * Renders the transcript download row in a chat list. The model carries a download status and a
 * click callback, and it creates its own view holder by inflating its layout. Binding swaps
 * between a visible download button and a spinner with text while downloading.
 */
package com.telreren.android.chat.ui.viewholders

import android.view.View
import android.view.ViewGroup

import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcHolderTranscriptDownloadBinding
import com.telreren.android.chat.managers.TranscriptDownloadStatus
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolder
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.inflate

object TranscriptDownloadViewHolder {

    /**
     * As a data class, equality also compares the callback, so two models with the same status but
     * different lambda instances are unequal.
     */
    data class Model(
        val status: TranscriptDownloadStatus,
        val callback: () -> Unit
    ) : BaseViewHolderModel {
        override val contentDescription: String? = null
        override val viewHolderResId: Int = R.layout.lc_holder_transcript_download

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
            ViewHolder(parent.inflate(viewHolderResId))
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val vBinding = LcHolderTranscriptDownloadBinding.bind(itemView)

        override fun bindData(vModel: Model) {

            // The listener is set again on every bind so that a recycled row calls the current
            // model's callback, not an earlier one's.
            vBinding.downloadTranscriptButton.setOnClickListener { vModel.callback.invoke() }

            // Each branch sets all three views because a recycled view keeps whatever visibility
            // its last bind left. Any status other than DOWNLOADING shows the button.
            when (vModel.status) {
                TranscriptDownloadStatus.DOWNLOADING -> {
                    vBinding.downloadTranscriptButton.visibility = View.GONE
                    vBinding.downloadingSpinner.visibility = View.VISIBLE
                    vBinding.downloadingTextView.visibility = View.VISIBLE
                }
                else -> {
                    vBinding.downloadTranscriptButton.visibility = View.VISIBLE
                    vBinding.downloadingSpinner.visibility = View.GONE
                    vBinding.downloadingTextView.visibility = View.GONE
                }
            }
        }
    }
}
