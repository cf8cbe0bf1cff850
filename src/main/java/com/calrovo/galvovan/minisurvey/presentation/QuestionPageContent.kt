/*
 * Base for question pages: subclasses supply the question, title, description and CTA text, while
 * pageId is final and always read from miniSurveyPage.questionId.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

abstract class QuestionPageContent : MiniSurveyPageContent() {

    abstract val miniSurveyPage: MiniSurveyPage.Question

    abstract val title: String

    abstract val description: String?

    abstract val ctaText: String?

    final override val pageId: String
        get() = miniSurveyPage.questionId
}
