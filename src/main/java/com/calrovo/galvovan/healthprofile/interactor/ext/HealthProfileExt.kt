/*
 * Converts health profile network responses into interactor models through stateless extension
 * functions that each build new objects from their receiver.
 * HealthProfileResponse.toInteractorModel is the entry point: it calls the section mappers for
 * lifestyle, biometrics, conditions, other, recommendations and user facts, and these nest further
 * into acuities and category scores. Recommendation responses take a separate path: their mapper
 * takes an isUhc flag and sends each category's items through filterList, which decides which
 * items survive before the private HealthItems helpers convert them.
 */
package com.calrovo.galvovan.healthprofile.interactor.ext

import com.calrovo.galvovan.healthprofile.interactor.model.BiometricsAcuity
import com.calrovo.galvovan.healthprofile.interactor.model.CategoryScore
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendation
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendationContentInfo
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendationItems
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendationSuppressionInfo
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileBiometric
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileCondition
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileData
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileHealthRecommendations
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileOther
import com.calrovo.galvovan.healthprofile.interactor.model.UserFacts
import com.calrovo.galvovan.healthprofile.network.model.BiometricsAcuityResponse
import com.calrovo.galvovan.healthprofile.network.model.CategoryScoreResponse
import com.calrovo.galvovan.healthprofile.network.model.HealthItems
import com.calrovo.galvovan.healthprofile.network.model.HealthProfileBiometricResponse
import com.calrovo.galvovan.healthprofile.network.model.HealthProfileConditionResponse
import com.calrovo.galvovan.healthprofile.network.model.HealthProfileHealthRecommendationsResponse
import com.calrovo.galvovan.healthprofile.network.model.HealthProfileLifestyleResponse
import com.calrovo.galvovan.healthprofile.network.model.HealthProfileOtherResponse
import com.calrovo.galvovan.healthprofile.network.model.HealthProfileResponse
import com.calrovo.galvovan.healthprofile.network.model.UserFactsResponse

/**
 * lifestyle is mapped without a null check, while biometric, conditions, other,
 * healthRecommendations and userFacts are optional and stay null, not empty, when the response
 * lacks them.
 */
fun HealthProfileResponse.toInteractorModel(): HealthProfileData {
    return HealthProfileData(
        rallyId = rallyId,
        rallyAge = rallyAge,
        realAge = realAge,
        lifestyle = lifestyle.map { it.toInteractorModel() },
        biometric = biometric?.map { it.toInteractorModel() },
        conditions = conditions?.map { it.toInteractorModel() },
        other = other?.map { it.toInteractorModel() },
        healthRecommendations = healthRecommendations?.toInteractorModel(),
        userFacts = userFacts?.toInteractorModel(),
    )
}

/**
 * The receiver is named in full because the interactor model with the same simple name is
 * imported. Each of the seven categories is filtered separately with the same isUhc flag, and a
 * missing category or items list gives an empty list, not null.
 */
fun com.calrovo.galvovan.healthprofile.network.model.HealthFactorRecommendation.toInteractorModel(
    isUhc: Boolean,
): HealthFactorRecommendation {
    return HealthFactorRecommendation(
        sleepItems = filterList(sleep?.items, isUhc),
        stateOfMindItems = filterList(stateOfMind?.items, isUhc),
        preventativeCareItems = filterList(preventativeCare?.items, isUhc),
        alcoholItems = filterList(alcohol?.items, isUhc),
        nicotineItems = filterList(nicotine?.items, isUhc),
        fitnessItems = filterList(fitness?.items, isUhc),
        nutritionItems = filterList(nutrition?.items, isUhc),
    )
}

// Skips suppressed items; for UHC users keeps only applicable, unsatisfied items with content.
private fun filterList(list: ArrayList<HealthItems>?, isUhc: Boolean): ArrayList<HealthFactorRecommendationItems> {
    val filteredList = arrayListOf<HealthFactorRecommendationItems>()
    list?.forEach { item ->
        item.suppressionInfo?.suppressionReason?.let {
            // Acts as continue: a non-null suppressionReason drops the item whatever isUhc is,
            // while an item whose suppressionInfo has a null reason goes on to the checks below
            // and keeps that suppressionInfo in its output.
            return@forEach
        }
        if (isUhc) {
            // The nullable flags must match exactly, so a null applicable or a null satisfied
            // drops the item. For example, applicable = true with satisfied = null is dropped,
            // while applicable = true, satisfied = false with contentInfo present is kept.
            if (item.applicable == true && item.satisfied == false && item.contentInfo != null) {
                filteredList.add(item.toHealthFactorRecommendation())
            }
        } else {
            // Without the flag, items are kept even when contentInfo is null, and the conversion
            // still gives them a content object whose fields are all null.
            filteredList.add(item.toHealthFactorRecommendation())
        }
    }
    return filteredList
}

private fun HealthItems.toHealthFactorRecommendation(): HealthFactorRecommendationItems {
    return HealthFactorRecommendationItems(
        rallyId = rallyId,
        recommendationId = recommendationId,
        contentInfo = toHealthFactorRecommendationContentInfo(),
        suppressionInfo = toHealthFactorRecommendationSuppressionInfo(),
    )
}

/**
 * Every field is read through a safe call, so a missing contentInfo gives an object with all six
 * fields null, never a null reference.
 */
private fun HealthItems.toHealthFactorRecommendationContentInfo(): HealthFactorRecommendationContentInfo {
    return HealthFactorRecommendationContentInfo(
        headline = contentInfo?.headline,
        body = contentInfo?.body,
        ctaType = contentInfo?.ctaType,
        ctaText = contentInfo?.ctaText,
        ctaValue = contentInfo?.ctaValue,
        primaryImage = contentInfo?.primaryImage,
    )
}

/**
 * Returns null when there is no suppressionInfo, and carries the source's snoozeUntil over as
 * snoozedUntil.
 */
private fun HealthItems.toHealthFactorRecommendationSuppressionInfo(): HealthFactorRecommendationSuppressionInfo? {
    return suppressionInfo?.let {
        HealthFactorRecommendationSuppressionInfo(
            suppressionReason = it.suppressionReason,
            suppressedAt = it.suppressedAt,
            snoozedUntil = it.snoozeUntil,
        )
    }
}

fun HealthProfileLifestyleResponse.toInteractorModel(): HealthProfileLifestyle {
    return HealthProfileLifestyle(
        indicator = indicator,
        title = title,
        description = description,
        acuity = acuity,
    )
}

/**
 * acuities is mapped without a null check, and each entry goes through the
 * BiometricsAcuityResponse mapper below.
 */
fun HealthProfileBiometricResponse.toInteractorModel(): HealthProfileBiometric {
    return HealthProfileBiometric(
        indicator = indicator,
        title = title,
        description = description,
        clipboardText = clipboardText,
        acuities = acuities.map { it.toInteractorModel() },
    )
}

fun BiometricsAcuityResponse.toInteractorModel(): BiometricsAcuity {
    return BiometricsAcuity(
        label = label,
        description = description,
        source = source,
        value = value,
        percentage = percentage,
        date = date,
    )
}

fun HealthProfileConditionResponse.toInteractorModel(): HealthProfileCondition {
    return HealthProfileCondition(
        indicator = indicator,
        title = title,
        description = description,
    )
}

fun HealthProfileOtherResponse.toInteractorModel(): HealthProfileOther {
    return HealthProfileOther(
        indicator = indicator,
        title = title,
        description = description,
    )
}

/**
 * Only rallyId is carried over.
 */
fun HealthProfileHealthRecommendationsResponse.toInteractorModel(): HealthProfileHealthRecommendations {
    return HealthProfileHealthRecommendations(
        rallyId = rallyId,
    )
}

/**
 * All ten scores go through the nullable-receiver mapper below, so every score in UserFacts is
 * non-null even when the response omits it.
 */
fun UserFactsResponse.toInteractorModel(): UserFacts {
    return UserFacts(
        healthScore = healthScore.toInteractorModel(),
        stateOfMindScore = stateOfMindScore.toInteractorModel(),
        nicotineScore = nicotineScore.toInteractorModel(),
        exerciseScore = exerciseScore.toInteractorModel(),
        dietScore = dietScore.toInteractorModel(),
        biometricScore = biometricScore.toInteractorModel(),
        alcoholScore = alcoholScore.toInteractorModel(),
        sleepScore = sleepScore.toInteractorModel(),
        weightScore = weightScore.toInteractorModel(),
        stressScore = stressScore.toInteractorModel(),
    )
}

/**
 * Declared on a nullable receiver so a missing score can still be mapped. A null receiver gives
 * empty strings and a value of 0.0, so it cannot be told apart from a real zero score with no
 * text. sourceFactName becomes sourceName.
 */
fun CategoryScoreResponse?.toInteractorModel(): CategoryScore {
    return CategoryScore(
        sourceName = this?.sourceFactName ?: "",
        value = this?.value ?: 0.0,
        description = this?.description ?: "",
    )
}
