/*
 * Score for one source: a non-null value with its description text.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class CategoryScore(
    val sourceName: String,
    val value: Double,
    val description: String
)
