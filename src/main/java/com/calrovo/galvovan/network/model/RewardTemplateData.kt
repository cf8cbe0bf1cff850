/*
 * Immutable text and value data for one reward template.
 */
package com.calrovo.galvovan.network.model

/**
 * All fields except images are non-null.
 */
data class RewardTemplateData(
    val supplementMsg: String,
    val completionMessage: String,
    val heroName: String,
    val displayName: String,
    val displayNameGrammar: String,
    val heroBtnName: String,
    val description: String,
    val heroMessage: String,
    val rewardValue: Int,
    val images: Images?
)
