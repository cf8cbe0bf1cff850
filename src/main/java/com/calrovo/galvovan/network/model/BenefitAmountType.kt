/*
 * Names the limit an amount applies to, at individual, family or plan level. With no annotations,
 * Gson matches the constant names exactly.
 */
package com.calrovo.galvovan.network.model

enum class BenefitAmountType {
    INDIVIDUAL_DEDUCTIBLE,
    INDIVIDUAL_OOP,
    INDIVIDUAL_ANNUAL_MAX,
    INDIVIDUAL_LIFETIME_MAX,
    FAMILY_DEDUCTIBLE,
    FAMILY_OOP,
    PLAN_LIFETIME_MAX
}
