/*
 * Screen state holding one header string, taken from the tracker setup resource.
 */
package com.calrovo.galvovan.devices.presentation.googlefit

data class GoogleFitContent(val headerText: String)
