/*
 * Holds title, description, ctaBtn and ctaLink strings, each with a default.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardDescriptionData(
    val title: String = "",
    val description: String = "",
    val ctaBtn: String = "",
    val ctaLink: String = ""
)
