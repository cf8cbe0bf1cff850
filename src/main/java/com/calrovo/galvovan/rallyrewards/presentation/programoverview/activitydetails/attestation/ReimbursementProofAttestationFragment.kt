/*
 * Shows a form for proving a reimbursement, with a photo and an amount, and passes the user's
 * actions to the view model. The title and submission label from the navigation arguments become
 * the view model's constructor parameters. In onCreate a PhotoTakerUtil is set up whose result
 * callback sends the picked image's URI to viewModel.onImageResult. Each call to render then draws
 * the content state: it swaps the photo prompt for the thumbnail, shows the error labels and wires
 * the click listeners. Submitting sends the raw amount text back to the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.DecimalDigitsInputFilter
import com.calrovo.galvovan.common.util.PhotoTakerUtil
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentReimbursementProofAttestationBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReimbursementProofAttestationFragment :
    BaseFragment<FragmentReimbursementProofAttestationBinding, ReimbursementProofAttestationContent>() {
    /**
     * Read lazily, so the arguments must be in the fragment's bundle by the time the view model is
     * first created.
     */
    private val navArgs by navArgs<ReimbursementProofAttestationFragmentArgs>()

    override val viewModel: ReimbursementProofAttestationViewModel by viewModel(parameters = {
        parametersOf(navArgs.title, navArgs.submissionLabel)
    })

    private val appInfo: AppInfo by inject()

    /**
     * Assigned only in onCreate. Any access before then, such as from a listener that fires early,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageTaker: PhotoTakerUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // It is built in onCreate, before render attaches any listener that calls launchGallery.
        // It is added as an observer of this fragment's lifecycle.
        imageTaker = PhotoTakerUtil(
            requireActivity().activityResultRegistry
        ) {
            // The callback takes no URI itself, so it reads the one that imageTaker holds.
            viewModel.onImageResult(imageTaker.imageUri)
        }.also { lifecycle.addObserver(it) }
    }

    override fun viewBinding(
        inflater: LayoutInflater
    ) = FragmentReimbursementProofAttestationBinding.inflate(inflater).also {
        setToolbarOptions(
            ToolbarOptions(
                title = getString(R.string.title_attestation),
                navigationIcon = R.drawable.ic_close,
                navigationContentDescription = getString(R.string.cancel)
            )
        )
    }

    override fun FragmentReimbursementProofAttestationBinding.render(content: ReimbursementProofAttestationContent) {
        confirmationText.text = content.title

        // Show either the photo prompt or the thumbnail with its "select another" option
        selectPhotoText.visibleOnlyIf(!content.showThumbnail)
        imageThumbnail.visibleOnlyIf(content.showThumbnail)
        selectAnotherPhotoText.visibleOnlyIf(content.showThumbnail)

        // Display the selected image thumbnail
        imageThumbnail.setImageURI(content.reimbursementPhoto)

        // Each error label follows its own flag, so both can be shown at once.
        amountInputError.visibleOnlyIf(content.showAmountErrorMessage)
        selectPhotoTextError.visibleOnlyIf(content.showPhotoErrorMessage)

        // A new filter array is assigned on every render. This replaces any input filters set in
        // the layout.
        amountInput.filters = arrayOf(DecimalDigitsInputFilter(2))

        selectPhotoText.setOnClickListener {
            // The gallery launch goes to the view model as a lambda together with the current URI.
            // The view model decides what the dialog offers.
            viewModel.showUploadPhotoDialog(
                { imageTaker.launchGallery() }, imageTaker.imageUri
            )
        }

        // Open the photo selection dialog when "Select another photo" is clicked
        selectAnotherPhotoText.setOnClickListener {
            viewModel.showUploadPhotoDialog(
                { imageTaker.launchGallery() }, imageTaker.imageUri
            )
        }

        submitButton.text = content.submissionLabel
        submitButton.setOnClickListener {
            // A null text value becomes an empty string, so the view model always gets a string to
            // check.
            viewModel.onSubmitClicked(amountInput.text?.toString().orEmpty())
        }
    }
}
