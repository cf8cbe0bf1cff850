package com.calrovo.galvovan.ucard.interactor.model

/**
 * The card's learn-content config: a header and one titled item per learn section.
 */
data class UCardConfigData(
    val header: String,
    val items: List<UCardConfigItem>,
)
