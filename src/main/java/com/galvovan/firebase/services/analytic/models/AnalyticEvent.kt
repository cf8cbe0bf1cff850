/*
 * Holds one analytics event as a name plus string attributes, which may be null.
 */
package com.galvovan.firebase.services.analytic.models

data class AnalyticEvent(
    val name: String,
    val attributes: Map<String, String>?
)
