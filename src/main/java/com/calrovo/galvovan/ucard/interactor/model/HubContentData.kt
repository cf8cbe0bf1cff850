/*
 * Holds the hub's services-and-offers description, which defaults to an empty description
 * instance.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class HubContentData(
    val servicesAndOffers: UCardDescriptionData = UCardDescriptionData(),
)
