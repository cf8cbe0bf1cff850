/*
 * Describes an Adobe page: a required page name, up to three optional site-section levels, and
 * extra string properties.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import java.util.HashMap

data class AdobePageInfo(
    val pageName: String,
    val siteSectionL1: String? = null,
    val siteSectionL2: String? = null,
    val siteSectionL3: String? = null,
    val additionalProperties: HashMap<String, String>? = null
)
