/*
 * Screen state for HIPAA approval; its view model starts with null data.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

data class MarketplaceHipaaApprovalContent(private val data: String?)
