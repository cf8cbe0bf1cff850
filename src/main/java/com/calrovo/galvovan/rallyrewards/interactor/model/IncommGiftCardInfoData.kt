/*
 * Wraps one nullable activation timestamp, a LocalDateTime carrying no time zone.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.time.LocalDateTime

data class IncommGiftCardInfoData(
    val activationDate: LocalDateTime?
)
