/*
 * Returns the given submit callback unchanged, so date submission gets a named handler.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import java.time.LocalDateTime

@Suppress("FunctionName")
internal fun DateSubmitHandler(doOnSubmit: (LocalDateTime) -> Unit): (LocalDateTime) -> Unit = doOnSubmit
