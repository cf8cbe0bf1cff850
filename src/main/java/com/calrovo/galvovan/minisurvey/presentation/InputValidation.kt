/*
 * Checks free-text survey answers against each input's numeric constraints. The iterable form
 * indexes inputs by id, keeps non-blank answers that have a matching input and passes each to the
 * single-input form. That form trims the answer and reuses or fills an optional cache keyed by
 * constraints and trimmed text.
 */
package com.calrovo.galvovan.minisurvey.presentation

import androidx.collection.LruCache
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

fun Iterable<MiniSurveyAnswer.Input>.validate(
    answersById: Map<String, String>,
    cache: LruCache<Pair<InputConstraints, String>, Set<ValidationError>>?,
): Map<String, Set<ValidationError>> {
    // With duplicate ids, the last input wins.
    val inputsById = associateBy(MiniSurveyAnswer.Input::id)

    return mutableMapOf<String, Set<ValidationError>>().apply {
        // Blank answers are skipped; answers without a matching input are ignored.
        answersById
            .filterValues { !it.isBlank() }
            .forEach { (inputId, answer) ->
                val input = inputsById[inputId] ?: return@forEach
                this[inputId] = input.validate(answer, cache)
            }
    }
}

fun MiniSurveyAnswer.Input.validate(
    answer: String,
    cache: LruCache<Pair<InputConstraints, String>, Set<ValidationError>>?,
): Set<ValidationError> {
    val textAnswer = answer.trim()
    val constraints = constraints()
    val key = constraints to textAnswer
    // A hit returns early, and inputs with equal constraints share cache entries.
    cache?.get(key)?.let { validationErrors -> return validationErrors }

    // Validate based on validation constraints.
    val errors = mutableSetOf<ValidationError>()
    if (constraints.mustBeWholeNumber && textAnswer.toBigIntegerOrNull() == null) {
        errors.add(MustBeWholeNumber)
    }

    val minValueInclusive = constraints.min
    val maxValueInclusive = constraints.max
    if (minValueInclusive != null || maxValueInclusive != null) {
        val number = textAnswer.toDoubleOrNull()
        // A non-numeric answer has already received MustBeWholeNumber, so it is not reported
        // twice.
        if (number == null && !constraints.mustBeWholeNumber) {
            errors.add(MustBeNumber)
        }

        // Bounds are inclusive: with min 1 and max 10, "12" adds AboveMax and "10" passes.
        if (number != null) {
            if (minValueInclusive != null && number < minValueInclusive) {
                errors.add(BelowMin(minValueInclusive, maxValueInclusive))
            }

            if (maxValueInclusive != null && number > maxValueInclusive) {
                errors.add(AboveMax(minValueInclusive, maxValueInclusive))
            }
        }
    }
    // Empty sets are cached too.
    cache?.put(key, errors)

    return errors
}

private fun MiniSurveyAnswer.Input.constraints() =
    InputConstraints(minValueInclusive, maxValueInclusive, mustBeWholeNumber)
