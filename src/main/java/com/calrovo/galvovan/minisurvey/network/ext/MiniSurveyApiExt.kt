/*
 * Teaches Gson to build the right concrete question and choice classes from mini-survey JSON by
 * reading each object's "kind" field. Two factories are built, one for choices and one for
 * question definitions, and both are registered on the same builder.
 */
package com.calrovo.galvovan.minisurvey.network.ext

import com.google.gson.GsonBuilder
import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyQuestion
import com.calrovo.galvovan.network.infrastructure.util.RuntimeTypeAdapterFactory

/**
 * Extension on [GsonBuilder] which registers Types for polymorphic deserialization
 */
fun GsonBuilder.registerMiniSurveyApiTypeAdapters(): GsonBuilder {

    // Maps the "kind" values inputChoice, selectChoice, dateChoice and textChoice to the four
    // Choice subtypes.
    val choiceType =
        RuntimeTypeAdapterFactory.of(MiniSurveyQuestion.Definition.Choice::class.java, "kind", false)
            .registerSubtype(MiniSurveyQuestion.Definition.Choice.Input::class.java, "inputChoice")
            .registerSubtype(
                MiniSurveyQuestion.Definition.Choice.Select::class.java,
                "selectChoice"
            )
            .registerSubtype(
                MiniSurveyQuestion.Definition.Choice.DatePicker::class.java,
                "dateChoice"
            )
            .registerSubtype(
                MiniSurveyQuestion.Definition.Choice.TextArea::class.java,
                "textChoice"
            )

    // Uses the same "kind" key, but on Definition, so input, interstitial and select pick question
    // subtypes.
    val questionType =
        RuntimeTypeAdapterFactory.of(MiniSurveyQuestion.Definition::class.java, "kind", false)
            .registerSubtype(MiniSurveyQuestion.Definition.Input::class.java, "input")
            .registerSubtype(MiniSurveyQuestion.Definition.Interstitial::class.java, "interstitial")
            .registerSubtype(MiniSurveyQuestion.Definition.Select::class.java, "select")

    registerTypeAdapterFactory(choiceType)
    registerTypeAdapterFactory(questionType)

    // Returning the builder lets this call sit in a GsonBuilder chain.
    return this
}
