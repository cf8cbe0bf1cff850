/*
 * Shows a bottom-sheet dialog with a title, description, image and two buttons, filled from a
 * ChoiceFirstTimeUserDialogContent. onCreate inflates the binding and then calls render with the
 * constructor content. render can be called again later to replace the texts, image and click
 * handlers. The call-to-action button runs onChoiceRewardSelected and then closes the sheet, while
 * the dismiss button only closes it.
 */
package com.calrovo.galvovan.choicerewards.presentation.dialog

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.DialogChoiceFirstTimeUserBinding

internal class ChoiceFirstTimeUserDialog(
    context: Context,
    private val initialContent: ChoiceFirstTimeUserDialogContent,
    private val onChoiceRewardSelected: () -> Unit
) : BottomSheetDialog(context, R.style.ChoiceFtueBottomSheet) {
    /**
     * Set in onCreate, so calling render before onCreate has run throws because this is still
     * uninitialized.
     */
    private lateinit var viewBinding: DialogChoiceFirstTimeUserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogChoiceFirstTimeUserBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
        render(initialContent)
        // The sheet container is looked up by the material id and forced to the expanded state so
        // it opens at full height; the !! throws if it is missing.
        val bottomSheetView = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheetView!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun render(content: ChoiceFirstTimeUserDialogContent) {
        viewBinding.choiceDialogTitleTv.text = content.title
        viewBinding.choiceDialogDescriptionTv.text = content.description
        viewBinding.choiceDialogCtaButton.text = content.ctaButtonText
        viewBinding.choiceDialogDismissButton.text = content.dismissButtonText
        Glide.with(context)
            .load(content.imageUrl)
            .fitCenter()
            .into(viewBinding.choiceDialogImageView)
        viewBinding.choiceDialogCtaButton.setOnClickListener {
            onChoiceRewardSelected()
            dismiss()
        }
        viewBinding.choiceDialogDismissButton.setOnClickListener {
            dismiss()
        }
    }
}
