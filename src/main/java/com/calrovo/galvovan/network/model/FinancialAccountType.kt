package com.calrovo.galvovan.network.model

/**
 * Enum of all possible [FinancialAccount.accountType] values.
 */
enum class FinancialAccountType(val displayName: String) {

    /**
     * See [DEPENDENT_CARE_SPENDING_ACCOUNT]
     */
    DCSA("Dependent Care Spending Account"),

    /**
     * See [DEPENDENT_CARE_FLEXIBLE_SPENDING_ACCOUNT]
     */
    FSADC("Dependent Care Flexible Spending Account"),

    /**
     * See [FLEXIBLE_SPENDING_ACCOUNT_MEDICAL]
     */
    FSAHC("Flexible Spending Account - Medical"),

    /**
     * See [FLEXIBLE_SPENDING_ACCOUNT_LIMITED_PURPOSE]
     */
    FSALP("Limited Purpose Flexible Spending Account"),

    /**
     * See [HEALTHCARE_SPENDING_ACCOUNT]
     */
    HCSA("Healthcare Spending Account"),

    /**
     * See [HEALTHP_INCENTIVE_ACCOUNT]
     */
    HIA("Health Incentive Account"),

    /**
     * See [HEALTH_SAVINGS_ACCOUNT]
     */
    HSA("Health Savings Account"),

    /**
     * See [HEALTH_REIMBURSEMENT_ACCOUNT]
     */
    HRA("Health Reimbursement Account"),

    /**
     * See [SHARED_DEDUCTIBLE_HEALTH_REIMBURSEMENT_ACCOUNT]
     */
    HRASD("Shared Deductible Health Reimbursement Account"),

    /**
     * See [SPLIT_DEDUCTIBLE_HEALTH_REIMBURSEMENT_ACCOUNT]
     */
    HRAAP("Split Deductible Health Reimbursement Account"),

    /**
     * See [POST_DEDUCTIBLE_HEALTH_REIMBURSEMENT_ACCOUNT]
     */
    HRAPD("Post Deductible Health Reimbursement Account"),

    /**
     * See [MEDICAL_REIMBURSEMENT_ACCOUNT]
     */
    MRA("Medical Reimbursement Account"),

    /**
     * See [PREMIUM_REIMBURSEMENT_ACCOUNT]
     */
    PRA("Premium Reimbursement Account"),

    /**
     * See [RETIREE_MEDICAL_SAVINGS_ACCOUNT]
     */
    RMSA("Retiree Medical Savings Account")
}
