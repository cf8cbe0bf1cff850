/*
 * Progress state of a hub benefit; RenewRewards hands it to its click callback.
 */
package com.calrovo.galvovan.ucard.presentation.hub

enum class BenefitStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED
}
