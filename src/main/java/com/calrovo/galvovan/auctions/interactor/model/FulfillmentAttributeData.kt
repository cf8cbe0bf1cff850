/*
 * Holds an attribute name, the list of values accepted for it, and an allowSecondary flag.
 */
package com.calrovo.galvovan.auctions.interactor.model

data class FulfillmentAttributeData(
        val name: String,
        val acceptedValues: List<String>,
        val allowSecondary: Boolean
)
