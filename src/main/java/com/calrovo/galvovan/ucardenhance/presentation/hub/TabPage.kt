/*
 * Names the hub's two tabs, UCard and FlexCard.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

enum class TabPage { UCard, FlexCard }
