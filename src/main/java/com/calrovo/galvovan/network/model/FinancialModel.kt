/*
 * Holds the display-name strings for the account kinds. Each constant equals the displayName of
 * the FinancialAccountType entry whose KDoc links to it. The same text therefore lives in two
 * places, and a change to one must be made to the other as well.
 */
package com.calrovo.galvovan.network.model

const val DEPENDENT_CARE_SPENDING_ACCOUNT = "Dependent Care Spending Account"

const val FLEXIBLE_SPENDING_ACCOUNT_MEDICAL = "Flexible Spending Account - Medical"

const val FLEXIBLE_SPENDING_ACCOUNT_LIMITED_PURPOSE = "Limited Purpose Flexible Spending Account"

const val HEALTH_REIMBURSEMENT_ACCOUNT = "Health Reimbursement Account"

const val HEALTH_SAVINGS_ACCOUNT = "Health Savings Account"

const val HEALTHP_INCENTIVE_ACCOUNT = "Health Incentive Account"

const val MEDICAL_REIMBURSEMENT_ACCOUNT = "Medical Reimbursement Account"

const val DEPENDENT_CARE_FLEXIBLE_SPENDING_ACCOUNT = "Dependent Care Flexible Spending Account"

const val HEALTHCARE_SPENDING_ACCOUNT = "Healthcare Spending Account"

const val PREMIUM_REIMBURSEMENT_ACCOUNT = "Premium Reimbursement Account"

const val RETIREE_MEDICAL_SAVINGS_ACCOUNT = "Retiree Medical Savings Account"

/**
 * Pairs with HRAAP, while HRASD links to the shared-deductible constant, so a code's letters do
 * not reliably match its constant's wording.
 */
const val SPLIT_DEDUCTIBLE_HEALTH_REIMBURSEMENT_ACCOUNT = "Split Deductible Health Reimbursement Account"

const val SHARED_DEDUCTIBLE_HEALTH_REIMBURSEMENT_ACCOUNT = "Shared Deductible Health Reimbursement Account"

const val POST_DEDUCTIBLE_HEALTH_REIMBURSEMENT_ACCOUNT = "Post Deductible Health Reimbursement Account"
