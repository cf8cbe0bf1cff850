/*
 * Immutable screen state for the reimbursement proof form: the optional photo Uri, thumbnail
 * visibility, the two error flags, and the labels.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.net.Uri

data class ReimbursementProofAttestationContent(
  val reimbursementPhoto: Uri?,
  val showThumbnail: Boolean,
  val showAmountErrorMessage: Boolean,
  val showPhotoErrorMessage: Boolean,
  val title: String,
  val submissionLabel: String
)
