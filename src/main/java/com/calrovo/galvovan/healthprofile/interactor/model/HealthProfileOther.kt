/*
 * Holds a profile entry with no other category; all three fields are private and are seen only
 * through equals, hashCode and toString.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthProfileOther(
    private val indicator: String,
    private val title: String,
    private val description: String
)
