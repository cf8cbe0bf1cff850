/*
 * Holds mutable, nullable attestation text that ContentAttestationViewModel reads from the session
 * scope, and reset sets every field back to null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

class ContentAttestationSharedData {
    var title : String? = null
    var agreement: String? = null
    var disclaimer: String? = null
    var submissionLabel: String? = null

    fun reset(){
        title = null
        agreement = null
        disclaimer = null
        submissionLabel = null
    }

}
