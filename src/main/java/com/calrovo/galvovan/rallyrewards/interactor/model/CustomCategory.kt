/*
 * Pairs a category name with its description, and both must be non-null strings.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class CustomCategory(val category: String, val description: String)
