/*
 * Wraps a single nullable flag in which null differs from false.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberProgramPromotion(val realAppealEligible: Boolean?)
