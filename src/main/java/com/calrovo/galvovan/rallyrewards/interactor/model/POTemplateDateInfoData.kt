/*
 * Groups a required start, an optional end and a zone string, none of them publicly readable.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.time.LocalDateTime

data class POTemplateDateInfoData(
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime?,
    private val tzone: String
)
