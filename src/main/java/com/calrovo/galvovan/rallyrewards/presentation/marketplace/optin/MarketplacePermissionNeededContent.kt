/*
 * Permission-needed screen state holding an optional, private legal-text content description.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

data class MarketplacePermissionNeededContent(private val legalTextContentDescription: String? = null)
