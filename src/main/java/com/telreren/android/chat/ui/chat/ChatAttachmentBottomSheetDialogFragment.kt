/*
 * Shows a bottom sheet with upload and camera choices for an attachment, handing each tap,
 * together with the fragment itself, to a listener. The listener has to be set before any button
 * is tapped. The view binding exists only from onCreateView to onDestroyView. The close button's
 * visibility is checked again on every resume, so it follows the current accessibility setting.
 */
package com.telreren.android.chat.ui.chat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telreren.android.chat.databinding.LcFragmentChatAttachmentBottomSheetBinding

class ChatAttachmentBottomSheetDialogFragment : BottomSheetDialogFragment() {

    interface ChatAttachmentBottomSheetListener {
        fun onUploadClick(fragment: ChatAttachmentBottomSheetDialogFragment)
        fun onCameraClick(fragment: ChatAttachmentBottomSheetDialogFragment)
    }

    /**
     * Set through setChatAttachmentBottomSheetListener; tapping upload or camera before that makes
     * the lateinit access throw.
     */
    private lateinit var listener: ChatAttachmentBottomSheetListener

    /**
     * Non-null only between onCreateView and onDestroyView, so view access elsewhere goes through
     * ?. and is skipped once the view is gone.
     */
    private var vBinding: LcFragmentChatAttachmentBottomSheetBinding? = null

    fun setChatAttachmentBottomSheetListener(listener: ChatAttachmentBottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle(" ")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vBinding = LcFragmentChatAttachmentBottomSheetBinding.inflate(inflater, container, false)
        // Assigned on the line above, so the !! cannot fail here.
        return vBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding?.run {

            // Dismisses the sheet without calling the listener.
            closeButton.setOnClickListener { dismiss() }
            uploadButton.setOnClickListener { listener.onUploadClick(this@ChatAttachmentBottomSheetDialogFragment) }
            cameraButton.setOnClickListener { listener.onCameraClick(this@ChatAttachmentBottomSheetDialogFragment) }
        }
    }

    override fun onResume() {
        // Checked on each resume, so turning accessibility services on or off while the sheet is
        // in the background takes effect when it returns.
        super.onResume()
        displayCloseButtonForA11Y()
    }

    // The close button is only shown while accessibility services are enabled
    private fun displayCloseButtonForA11Y() {
        val accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The ?. skips the update if the binding has already been cleared.
        vBinding?.closeButton?.isVisible = accessibilityManager.isEnabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        vBinding = null
    }
}
