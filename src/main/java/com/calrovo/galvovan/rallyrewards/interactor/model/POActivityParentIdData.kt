/*
 * Groups a parent id with its local start time and a nullable status.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.time.LocalDateTime

data class POActivityParentIdData (
  val parentId: String,
  val parentStartLocalDateTime: LocalDateTime,
  val parentStatus: String?
)
