/*
 * Holds a charity's id, name, description and list of images.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class CharityTemplate(
    val id: String,
    val images: List<DonationsImage>,
    val charityName: String,
    val charityDescription: String,
)
