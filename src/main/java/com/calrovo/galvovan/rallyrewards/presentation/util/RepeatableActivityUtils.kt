package com.calrovo.galvovan.rallyrewards.presentation.util

import android.content.res.Resources
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * What a member can earn from a repeatable activity in all: the reward of one completion times the
 * number of repetitions. Without a numeric reward value the reward text is shown as is.
 */
fun getRepeatableActivityUserCanEarn(
    amount: String,
    rewardValue: Int?,
    repeatCount: Int,
    resources: Resources
): String = rewardValue?.let {
    resources.getString(R.string.po_repeatable_activity_can_earn, it * repeatCount)
} ?: amount
