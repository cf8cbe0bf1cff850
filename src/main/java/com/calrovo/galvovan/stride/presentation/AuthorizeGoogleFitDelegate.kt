package com.calrovo.galvovan.stride.presentation

/**
 * Lets the calendar's ViewModel start the Google Fit authorization flow through its screen, which
 * hosts the request and receives its result under requestCode.
 */
fun interface AuthorizeGoogleFitDelegate {
    fun authorizeGoogleFit(requestCode: Int)
}
