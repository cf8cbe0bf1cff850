/*
 * Pairs an image URL with the ImageFolder value that classifies it.
 */
package com.calrovo.galvovan.donations.interactor.model

data class DonationsImage(
    val folder: ImageFolder,
    val url: String
)
