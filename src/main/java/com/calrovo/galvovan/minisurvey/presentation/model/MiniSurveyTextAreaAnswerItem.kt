/*
 * Holds the display data for one text-area answer in a mini survey list, as a kind of
 * MiniSurveyItem. Equality, hashing and the text form all cover the same eight constructor fields,
 * including the private chapterName, so two items with matching field values count as the same
 * item.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

internal class MiniSurveyTextAreaAnswerItem(
    val answer: MiniSurveyAnswer.TextArea,
    val voText: String,
    val value: String?,
    val placeHolder: String,
    private val chapterName: String,
    val remainingChar: String,
    val remainingCharVOText: String,
    val hasDescription: Boolean
) : MiniSurveyItem() {

    /**
     * Checks identity first, then the type, then each field in turn; the first difference returns
     * false. The nullable value compares two nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiniSurveyTextAreaAnswerItem) return false

        if (answer != other.answer) return false
        if (voText != other.voText) return false
        if (value != other.value) return false
        if (placeHolder != other.placeHolder) return false
        if (chapterName != other.chapterName) return false
        if (remainingChar != other.remainingChar) return false
        if (remainingCharVOText != other.remainingCharVOText) return false
        if (hasDescription != other.hasDescription) return false

        return true
    }

    /**
     * Combines the fields in the same order that equals compares them, so equal items always hash
     * alike. A null value adds 0, and hasDescription adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = answer.hashCode()
        result = 31 * result + voText.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + placeHolder.hashCode()
        result = 31 * result + chapterName.hashCode()
        result = 31 * result + remainingChar.hashCode()
        result = 31 * result + remainingCharVOText.hashCode()
        result = 31 * result + (if (hasDescription) 1 else 0)
        return result
    }

    /**
     * Includes the private chapterName as well, so the printed text shows every field that
     * equality checks.
     */
    override fun toString(): String =
        "MiniSurveyTextAreaAnswerItem(answer=" + answer + ", voText=" + voText + ", value=" + value +
            ", placeHolder=" + placeHolder + ", chapterName=" + chapterName + ", remainingChar=" + remainingChar +
            ", remainingCharVOText=" + remainingCharVOText + ", hasDescription=" + hasDescription + ")"
}
