/*
 * Holds the resolved icon, text, description and background for one balance widget.
 */
package com.calrovo.galvovan.rewards.common.ui.view

data class MiniBalanceWidgetContent(
    private val type: MiniBalanceWidgetType,
    val iconRes: Int,
    val value: String,
    val contentDescription: String,
    val backgroundRes: Int
)
