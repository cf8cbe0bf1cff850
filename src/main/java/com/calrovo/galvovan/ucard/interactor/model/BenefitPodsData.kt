/*
 * Bundles balances and services-offers content; both default to empty instances, so no argument is
 * required.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class BenefitPodsData(
    val balances: BalancesData = BalancesData(),
    val servicesOffers: ServicesOffersData = ServicesOffersData(),
)
