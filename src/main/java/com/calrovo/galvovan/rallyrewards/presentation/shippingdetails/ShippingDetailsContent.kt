/*
 * Shipping form UI state: a flag per field for whether its error shows, plus a continue-error flag
 * and description text, defaulting to no errors.
 */
package com.calrovo.galvovan.rallyrewards.presentation.shippingdetails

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
