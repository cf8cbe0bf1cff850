/*
 * Holds the five display strings for the gym check-in confirmation screen, which
 * GymCheckInConfirmationFragment.render copies one-to-one into its text views. Equality and
 * hashing cover all five fields, so two instances with identical text compare equal even when they
 * are separate objects.
 */
package com.calrovo.galvovan.gymcheckin.presentation

internal class GymCheckInConfirmationContent(
    val title: String,
    val address: String,
    val confirmationButtonText: String,
    val activityDetailsBody: String,
    val expirationDateText: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GymCheckInConfirmationContent) {
            return false
        }
        val content: GymCheckInConfirmationContent = other
        // Fields are compared in declaration order, and the first difference returns false without
        // checking the rest.
        if (title != content.title) {
            return false
        }
        if (address != content.address) {
            return false
        }
        if (confirmationButtonText != content.confirmationButtonText) {
            return false
        }
        if (activityDetailsBody != content.activityDetailsBody) {
            return false
        }
        return if (expirationDateText != content.expirationDateText) {
            false
        } else true
    }

    /**
     * This follows the standard 31-multiplier scheme in field order, so reordering the fields
     * changes the hash values but not equality.
     */
    override fun hashCode(): Int {
        var result: Int
        result = title.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + confirmationButtonText.hashCode()
        result = 31 * result + activityDetailsBody.hashCode()
        result = 31 * result + expirationDateText.hashCode()
        return result
    }

    override fun toString(): String {
        return "GymCheckInConfirmationContent(" +
                "title=$title, " +
                "address=$address, " +
                "confirmationButtonText=$confirmationButtonText, " +
                "activityDetailsBody=$activityDetailsBody, " +
                "expirationDateText=$expirationDateText" +
                ")"
    }
}
