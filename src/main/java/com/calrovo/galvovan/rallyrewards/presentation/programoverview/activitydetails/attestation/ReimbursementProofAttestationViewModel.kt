/*
 * Runs the reimbursement proof screen. The chosen photo and the error and thumbnail flags live in
 * `content`. On submit, the view model checks the typed amount and the stored photo, and only when
 * both pass does it post the reimbursement through the interactor. It then navigates back on
 * success or sets an error on failure. `onImageResult` must store a photo before submit can pass,
 * since submit reads the photo from `content`.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.content.res.Resources
import android.net.Uri

import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.presentation.R

import java.math.BigDecimal
import java.time.LocalDate

class ReimbursementProofAttestationViewModel(
    title: String,
    submissionLabel: String,
    private val poInteractor: POInteractor,
    private val resources: Resources
) : BaseViewModel<ReimbursementProofAttestationContent>(
    ReimbursementProofAttestationContent(null, false, false, false, title, submissionLabel)
) {
    fun onImageResult(uri: Uri?) {
        val isValid = isValidPhoto(uri)
        // A null uri replaces any earlier photo, hides the thumbnail and shows the photo error.
        content = content.copy(
                reimbursementPhoto = uri,
                showThumbnail = isValid,
                showPhotoErrorMessage = !isValid
            )
    }

    fun showUploadPhotoDialog(
        launchGallery: (uri: Uri?) -> Unit,
        uri: Uri?
    ) {
        // The dialog offers only a gallery action, which hands the uri given here back to the
        // caller's launcher.
        showDialog(
            title = resources.getString(R.string.attest_reimbursement_select_a_photo_text),
            message = resources.getString(R.string.attest_reimbursement_select_a_photo_message),
            isCancelable = true,
            positiveAction = DialogAction(
                name = resources.getString(R.string.attest_reimbursement_select_from_gallery_text),
                onClick = { launchGallery(uri) }
            )
        )
    }

    private fun isValidPhoto(photo: Uri?) = photo != null

    /**
     * Example: "12.5" passes, while "0", "-3" and "abc" fail, because they parse to 0, -3, or
     * null, which is then treated as 0.
     */
    private fun isValidAmount(amount: String?) = !amount.isNullOrBlank() && (amount.toFloatOrNull() ?: 0f) > 0.0

    fun onSubmitClicked(amountText: String) {
        val reimbursementPhotoUri: Uri? = content.reimbursementPhoto
        // Both error flags are recomputed on every submit, so a field the user corrected loses its
        // earlier error.
        content = content.copy(
                showAmountErrorMessage = !isValidAmount(amountText),
                showPhotoErrorMessage = !isValidPhoto(reimbursementPhotoUri)
            )

        if (isValidAmount(amountText) && isValidPhoto(reimbursementPhotoUri)) {
            viewModelScope.interactorLaunch {
                setLoading()
                val amount = BigDecimal(amountText)
                // Date only, with no time, taken in the device's default time zone.
                val timestamp = LocalDate.now()
                val submitSuccess = poInteractor.postActivityReimbursement(
                    spentAmount = amount,
                    timestamp = timestamp,
                    reimbursementPhoto = reimbursementPhotoUri!!
                )
                if (submitSuccess) {
                    navigate(ReimbursementProofAttestationFragmentDirections.toPreviousFragment())
                } else {
                    setError()
                }
            }
        }
    }
}
