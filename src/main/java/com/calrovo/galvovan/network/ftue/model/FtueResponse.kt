/*
 * Server answer for both step calls.
 */
package com.calrovo.galvovan.network.ftue.model

/**
 * stepName is nullable, so callers must handle an answer that names no step.
 */
data class FtueResponse(val stepName: String?)
