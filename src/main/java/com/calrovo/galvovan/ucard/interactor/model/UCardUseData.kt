/*
 * Pairs a question and its answer with a list of use items.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardUseData(
    val question: String,
    val answer: String,
    val items: List<UCardUseItem>
)
