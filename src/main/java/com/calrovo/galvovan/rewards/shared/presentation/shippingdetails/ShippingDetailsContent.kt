/*
 * Immutable form state for shipping details: one show-error flag per address field, a continue
 * error flag and description text, all off or empty by default.
 */
package com.calrovo.galvovan.rewards.shared.presentation.shippingdetails

data class ShippingDetailsContent(
    val showFirstNameError: Boolean = false,
    val showLastNameError: Boolean = false,
    val showStreetAddressError: Boolean = false,
    val showStreetAddress2Error: Boolean = false,
    val showCityError: Boolean = false,
    val showStateError: Boolean = false,
    val showZipCodeError: Boolean = false,
    val showContinueError: Boolean = false,
    val shippingDescriptionText: String = ""
)
