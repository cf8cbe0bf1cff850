/*
 * A page view with a name, up to three site section levels and extra string properties.
 */
package com.calrovo.galvovan.analytic.interactor.core

import java.util.HashMap

data class AdobePageEvent(
    val pageName: String,
    val siteSectionL1: String?,
    val siteSectionL2: String?,
    val siteSectionL3: String?,
    private val additionalProperties: HashMap<String, String>?
)
