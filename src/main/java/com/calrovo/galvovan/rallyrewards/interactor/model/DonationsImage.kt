/*
 * An image URL tagged with its folder.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class DonationsImage(val folder: ImageFolder, val url: String)
