package com.calrovo.galvovan.sharedpreferences.model

/**
 * The correlation ids kept from earlier server answers.
 */
data class CorrelationIdList(val correlationIds: List<String>)
