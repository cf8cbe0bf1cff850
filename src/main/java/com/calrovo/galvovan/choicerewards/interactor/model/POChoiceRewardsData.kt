/*
 * Choice-rewards load result: a single Error object, or Data wrapping the template.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

sealed class POChoiceRewardsData {
    object Error : POChoiceRewardsData()
    data class Data(val choiceRewardsTemplateData: POChoiceRewardsTemplateData) : POChoiceRewardsData()
}
