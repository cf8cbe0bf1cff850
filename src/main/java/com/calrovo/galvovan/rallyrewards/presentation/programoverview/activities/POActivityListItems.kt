/*
 * Holds the shared month/day/two-digit-year formatter for sub-activity dates.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import org.threeten.bp.format.DateTimeFormatter

internal val activityDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")
