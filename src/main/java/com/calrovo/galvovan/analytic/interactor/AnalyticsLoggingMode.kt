/*
 * Two-value switch for whether analytics logging is enabled.
 */
package com.calrovo.galvovan.analytic.interactor

enum class AnalyticsLoggingMode {
    ENABLED,
    NOT_ENABLED
}
