/*
 * Sealed base for header, footer and recommendation entries, enabling exhaustive when checks.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

sealed class HealthFactorItemContent
