package com.calrovo.galvovan.ucard.interactor.model

/**
 * The title of one learn section and the section it names.
 */
data class UCardConfigItem(
    val title: String,
    val type: UCardConfigType,
)
