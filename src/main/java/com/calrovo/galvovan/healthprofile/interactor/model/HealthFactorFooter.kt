/*
 * Footer variant of HealthFactorItemContent; its private text defaults to empty.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthFactorFooter(
    private val bottom: String = ""
) : HealthFactorItemContent()
