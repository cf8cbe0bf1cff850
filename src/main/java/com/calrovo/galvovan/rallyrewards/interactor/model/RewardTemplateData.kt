/*
 * Read-only data holder for a reward template's display strings, numeric reward value and optional
 * images, title and fine-print flag.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class RewardTemplateData(
    val supplementMsg: String,
    val completionMsg: String,
    val heroName: String,
    val displayName: String,
    val displayNameGrammar: String,
    val heroBtnName: String,
    val description: String,
    val heroMessage: String,
    val rewardValue: Int,
    val images: ImagesData?,
    val title: String?,
    val hideRallyFinePrint: Boolean?
)
