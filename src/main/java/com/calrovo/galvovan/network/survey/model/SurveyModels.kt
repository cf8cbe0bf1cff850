/*
 * Configures a GsonBuilder to decode survey questions polymorphically at three nested levels:
 * question definitions, their choices, and the choices' restrictions. Each level has its own
 * RuntimeTypeAdapterFactory, all keyed by the same field name. With maintainType false, that field
 * is stripped before the concrete class is decoded and added back when encoding.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.GsonBuilder
import com.calrovo.galvovan.network.infrastructure.util.RuntimeTypeAdapterFactory

/**
 * Call this on the builder before create(); each factory picks a concrete class from the JSON
 * "kind" field of its base type.
 */
fun GsonBuilder.registerSurveyApiTypeAdapters(): GsonBuilder {
    // Each hierarchy is a separate factory, so a label only has to be unique within its own base
    // type. A value whose kind is missing or not registered fails with JsonParseException.
    registerTypeAdapterFactory(
        RuntimeTypeAdapterFactory.of(SurveyQuestion.Definition::class.java, "kind", false)
            .registerSubtype(SurveyQuestion.Definition.Input::class.java, "input")
            .registerSubtype(SurveyQuestion.Definition.Interstitial::class.java, "interstitial")
            .registerSubtype(SurveyQuestion.Definition.Select::class.java, "select")
    ).registerTypeAdapterFactory(
        RuntimeTypeAdapterFactory.of(SurveyQuestion.Definition.Choice::class.java, "kind", false)
            .registerSubtype(SurveyQuestion.Definition.Choice.Input::class.java, "inputChoice")
            .registerSubtype(SurveyQuestion.Definition.Choice.DatePicker::class.java, "dateChoice")
            .registerSubtype(SurveyQuestion.Definition.Choice.TextArea::class.java, "textChoice")
            .registerSubtype(SurveyQuestion.Definition.Choice.Select::class.java, "selectChoice")
    ).registerTypeAdapterFactory(
        RuntimeTypeAdapterFactory.of(SurveyQuestion.Definition.Choice.Restriction::class.java, "kind", false)
            .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.MinInclusive::class.java, "mininclusive")
            .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.MaxInclusive::class.java, "maxinclusive")
            .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.Regex::class.java, "regex")
            .registerSubtype(SurveyQuestion.Definition.Choice.Restriction.WholeNumber::class.java, "wholenumber")
    )
    // Returns the same builder so calls can keep chaining.
    return this
}
