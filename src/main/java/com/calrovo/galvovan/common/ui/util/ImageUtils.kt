/*
 * Picks one of three goal images by which third the acuity falls in.
 */
package com.calrovo.galvovan.common.ui.util

import com.calrovo.galvovan.common.ui.R

fun getBarImage(acuity: Double): Int {
    return when {
        // For example, 0.5 is not above 2/3 but is above 1/3, so it gets the moderate image.
        acuity > 2.0 / 3.0 -> R.drawable.ic_goal_great
        acuity > 1.0 / 3.0 -> R.drawable.ic_goal_moderate
        else -> R.drawable.ic_goal_serious
    }
}
