/*
 * Holds the page title and the rows for the list.
 */
package com.calrovo.galvovan.choicerewards.presentation.healthaccounts

import com.calrovo.galvovan.items.Item

data class HealthAccountsLandingContent(
    val pageTitle: String,
    val list: List<Item<*>>
)
