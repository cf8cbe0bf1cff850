/*
 * Lists the three actions on the filters: reset, apply and cancel.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters

enum class FilterAction { RESET, APPLY, CANCEL }
