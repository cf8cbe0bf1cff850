/*
 * Partner question items with a data type name defaulting to empty.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.faq.PartnerQuestionItem

data class FaqQuestionsContent(val questionList: List<PartnerQuestionItem>, val dataTypeName: String = "")
