/*
 * Title and description text for grocery coupons, both defaulting to empty strings.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class GroceryCouponsData(
    val description: String = "",
    val title: String = "",
)
