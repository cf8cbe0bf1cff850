/*
 * Shows one FAQ question as a list row. The header shows the question text, and tapping either the
 * row or its next icon passes the question and the selected answer's text to onClick.
 */
package com.calrovo.galvovan.devices.presentation.faq

import com.calrovo.galvovan.devices.interactor.FaqQuestionData
import com.calrovo.galvovan.devices.presentation.databinding.ItemFaqQuestionsBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class PartnerQuestionItem(
    override val content: FaqQuestionData,
    private val onClick: (String, String) -> Unit
) : Item<ItemFaqQuestionsBinding> {
    /**
     * The row's id is the question's configId, with a fallback when configId is null.
     */
    override val id: String = content.configId ?: ""

    override val viewBindingProvider: ViewBindingProvider<ItemFaqQuestionsBinding> =
        ViewBindingProvider(ItemFaqQuestionsBinding::inflate)

    override fun ItemFaqQuestionsBinding.bindContent() {
        faqQuestionHeader.setText(content.question)
        val answerToDevice = content.answers.firstOrNull { it.answer.contains("") }

        faqQuestionNextIcon.setOnClickListener {
            // Both tap targets send the same pair, and the callback still fires when no answer was
            // found.
            onClick.invoke(content.question, answerToDevice?.answer ?: "")
        }

        faqQuestionsItem.setOnClickListener {
            onClick.invoke(content.question, answerToDevice?.answer ?: "")
        }
    }
}
