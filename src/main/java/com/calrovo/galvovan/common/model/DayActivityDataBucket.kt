package com.calrovo.galvovan.common.model

import org.threeten.bp.LocalDate

/**
 * A simple class to represent one "day bucket" for time-based activity data grouping.
 *
 * @property date Date these metrics represent.
 * @property steps Number of steps for the date.
 * @property meters Meters walked on the date.
 */
data class DayActivityDataBucket(
    val date: LocalDate,
    var steps: Int,
    var meters: Float
) {
    companion object {
        /**
         * Starts at zero steps and meters; the fields are var so totals can be added later.
         */
        fun getEmptyBucket(
            date: LocalDate
        ) = DayActivityDataBucket(date = date, steps = 0, meters = 0.0f)
    }

}
