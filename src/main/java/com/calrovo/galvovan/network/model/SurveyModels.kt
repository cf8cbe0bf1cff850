/*
 * Extends a GsonBuilder so that polymorphic survey JSON can be read and written. Three runtime
 * type adapter factories each pick a concrete subclass from a "kind" field: one for question
 * definitions, one for their choices and one for choice restrictions.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.GsonBuilder
import com.calrovo.galvovan.network.infrastructure.util.RuntimeTypeAdapterFactory

/**
 * Returns the same builder, so the call can be chained before create().
 */
fun GsonBuilder.registerSurveyApiTypeAdapters(): GsonBuilder {
    // A definition whose kind is "input", "interstitial" or "select" maps to that subtype.
    val kindTypeAdapter = RuntimeTypeAdapterFactory
        .of(SurveyQuestion.Definition::class.java, "kind", false)
        .registerSubtype(SurveyQuestion.Definition.Input::class.java, "input")
        .registerSubtype(SurveyQuestion.Definition.Interstitial::class.java, "interstitial")
        .registerSubtype(SurveyQuestion.Definition.Select::class.java, "select")

    // Choices reuse the field name "kind" but have their own labels; for example, "inputChoice"
    // selects Choice.Input.
    val choiceTypeAdapter = RuntimeTypeAdapterFactory
        .of(SurveyQuestion.Definition.Choice::class.java, "kind", false)
        .registerSubtype(SurveyQuestion.Definition.Choice.Input::class.java, "inputChoice")
        .registerSubtype(SurveyQuestion.Definition.Choice.Select::class.java, "selectChoice")

    // Restriction labels are all lowercase; for example, "mininclusive" maps to MinInclusive.
    val restrictionKindTypeAdapter = RuntimeTypeAdapterFactory
        .of(SurveyQuestion.Definition.Choice.Restriction::class.java, "kind", false)
        .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.MinInclusive::class.java, "mininclusive")
        .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.MaxInclusive::class.java, "maxinclusive")
        .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.Regex::class.java, "regex")
        .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.WholeNumber::class.java, "wholenumber")

    registerTypeAdapterFactory(kindTypeAdapter)
    registerTypeAdapterFactory(choiceTypeAdapter)
    registerTypeAdapterFactory(restrictionKindTypeAdapter)

    return this
}
