/*
 * Groups a title and description with the list of product names shown under them.
 */
package com.calrovo.galvovan.ucard.presentation.learn

data class ProductsToBuy(
  val title: String,
  val description: String,
  val products: List<String>
)
