/*
 * Pairs a question and answer with a header over UCardHowItem entries.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardHowData(
    val question: String,
    val answer: String,
    val header: String,
    val items: List<UCardHowItem>,
)
