/*
 * Describes one carrier with its identifiers, a URL, plan types and two flags.
 */
package com.calrovo.galvovan.network.user.model

data class CarrierModel(
    val pokitdokTradingPartnerId: String,
    val carrierName: String,
    val carrierId: String,
    val carrierUrl: String,
    val planTypes: List<PlanType>,
    val isIntegratedForValidation: Boolean,
    val isPromoted: Boolean,
    val memberIdOverride: String?
)
