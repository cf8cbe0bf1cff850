/*
 * Maps each background kind to a drawable resource. The when is exhaustive, so a new constant
 * needs its own branch.
 */
package com.calrovo.galvovan.rewards.common.ui.view

import com.calrovo.galvovan.rewards.common.ui.R

enum class MiniBalanceWidgetBackgroundType {
    WHITE_BG,
    GRAY_BG;

    val backgroundResource: Int
        get() = when (this) {
            WHITE_BG -> R.drawable.background_balance_white_widget
            GRAY_BG -> R.drawable.background_balance_gray_widget
        }
}
