/*
 * Holds a titled offers section with renewal and grocery coupon parts; every field has a default.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class ServicesOffersData(
    val description: String = "",
    val renewActive: UCardRenewActiveData = UCardRenewActiveData(),
    val title: String = "",
    val groceryCoupons: GroceryCouponsData = GroceryCouponsData(),
)
