/*
 * Carries a title and description, each with a default so either may be omitted.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardRenewActiveData(
    val description:String = "",
    val title:String = ""
)
