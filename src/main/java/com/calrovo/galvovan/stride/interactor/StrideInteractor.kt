package com.calrovo.galvovan.stride.interactor

import java.time.format.DateTimeFormatter

/**
 * Zero-padded year-month-day pattern; DateTimeFormatter is immutable, so one shared instance can
 * be reused.
 */
private val strideDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
