/*
 * Holds the FAQ page URL that the FAQ screen loads when it renders.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq

data class POFAQContent(val faqUrl: String)
