/*
 * Tells the caller to launch Google Fit authorization with this request code.
 */
package com.calrovo.galvovan.devices.presentation.googlefit

data class StartGoogleFitAuthFlow(val requestCode: Int)
