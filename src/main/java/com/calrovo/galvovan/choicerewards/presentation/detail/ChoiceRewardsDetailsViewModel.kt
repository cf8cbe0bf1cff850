package com.calrovo.galvovan.choicerewards.presentation.detail

/**
 * Two fractional digits for currency amounts, as in 12.50.
 */
private const val CURRENCY_DECIMALS = 2
