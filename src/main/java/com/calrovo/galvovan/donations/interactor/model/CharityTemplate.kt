/*
 * Holds a charity's id, image list, name and description text.
 */
package com.calrovo.galvovan.donations.interactor.model

data class CharityTemplate(
    val id: String,
    val images: List<DonationsImage>,
    val charityName: String,
    val charityDescription: String,
)
