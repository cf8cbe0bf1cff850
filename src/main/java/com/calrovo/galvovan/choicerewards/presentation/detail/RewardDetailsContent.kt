/*
 * Models the state of a reward details screen as a sealed hierarchy of four immutable data classes
 * that share one set of abstract properties. Readers can pick a variant with an exhaustive when
 * and still read every shared field without a cast. Only the gift-card variant adds a field of its
 * own. Every property is a val, so a changed screen state is made with the generated copy
 * functions.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import com.calrovo.galvovan.items.Item

/**
 * Every direct subtype of a sealed class must be declared in this package and module, so a when
 * over the four nested variants needs no else branch.
 */
sealed class RewardDetailsContent {
    abstract val imageUrl: String
    abstract val title: String
    abstract val category: String
    /**
     * The list and the spinner state are stored apart, and nothing here keeps them in step, so
     * whoever builds the content must set both.
     */
    abstract val denominationsList: List<String>
    abstract val denominationsSpinner: SpinnerState
    /**
     * The show flags are plain booleans that do not depend on the values they gate, so a list can
     * be present while it is hidden.
     */
    abstract val showDenominations: Boolean
    abstract val showAmountLayout: Boolean
    abstract val showAmountEditText: Boolean
    abstract val editTextAmount: String
    /**
     * The message and its visibility flag are separate, so a non-empty message can exist while it
     * is not shown.
     */
    abstract val errorMessage: String
    abstract val showErrorMessage: Boolean
    abstract val ctaLabel: String
    abstract val showCta: Boolean
    /**
     * The star projection lets one list hold Item instances with any type argument.
     */
    abstract val disclaimers: List<Item<*>>
    abstract val cartItemId: String
    abstract val isPhysical: Boolean
    abstract val taxImpact: String
    abstract val postRedemptionInfo: String

    /**
     * Only this variant adds brandId and gives isPhysical no default, so callers must pass it.
     * brandId also takes part in equals and hashCode.
     */
    data class GiftCardDataContent(
        override val imageUrl: String,
        override val title: String,
        override val category: String,
        override val denominationsList: List<String>,
        override val denominationsSpinner: SpinnerState,
        override val showDenominations: Boolean,
        override val showAmountLayout: Boolean,
        override val showAmountEditText: Boolean,
        override val editTextAmount: String,
        override val errorMessage: String,
        override val showErrorMessage: Boolean,
        override val ctaLabel: String,
        override val showCta: Boolean,
        override val disclaimers: List<Item<*>>,
        override val cartItemId: String,
        override val isPhysical: Boolean,
        override val taxImpact: String,
        override val postRedemptionInfo: String,
        val brandId: String
    ) : RewardDetailsContent()

    /**
     * isPhysical defaults to false. Data-class equality also checks the class, so this and
     * HSADataContent with the same field values are not equal.
     */
    data class HRADataContent(
        override val imageUrl: String,
        override val title: String,
        override val category: String,
        override val denominationsList: List<String>,
        override val denominationsSpinner: SpinnerState,
        override val showDenominations: Boolean,
        override val showAmountLayout: Boolean,
        override val showAmountEditText: Boolean,
        override val editTextAmount: String,
        override val errorMessage: String,
        override val showErrorMessage: Boolean,
        override val ctaLabel: String,
        override val showCta: Boolean,
        override val disclaimers: List<Item<*>>,
        override val cartItemId: String,
        override val isPhysical: Boolean = false,
        override val taxImpact: String,
        override val postRedemptionInfo: String
    ) : RewardDetailsContent()

    /**
     * Same fields and default as HRADataContent, but it is a distinct branch in a when.
     */
    data class HSADataContent(
        override val imageUrl: String,
        override val title: String,
        override val category: String,
        override val denominationsList: List<String>,
        override val denominationsSpinner: SpinnerState,
        override val showDenominations: Boolean,
        override val showAmountLayout: Boolean,
        override val showAmountEditText: Boolean,
        override val editTextAmount: String,
        override val errorMessage: String,
        override val showErrorMessage: Boolean,
        override val ctaLabel: String,
        override val showCta: Boolean,
        override val disclaimers: List<Item<*>>,
        override val cartItemId: String,
        override val isPhysical: Boolean = false,
        override val taxImpact: String,
        override val postRedemptionInfo: String
    ) : RewardDetailsContent()

    /**
     * Same fields and default as HRADataContent and HSADataContent.
     */
    data class MedicalPremiumDiscountDataContent(
        override val imageUrl: String,
        override val title: String,
        override val category: String,
        override val denominationsList: List<String>,
        override val denominationsSpinner: SpinnerState,
        override val showDenominations: Boolean,
        override val showAmountLayout: Boolean,
        override val showAmountEditText: Boolean,
        override val editTextAmount: String,
        override val errorMessage: String,
        override val showErrorMessage: Boolean,
        override val ctaLabel: String,
        override val showCta: Boolean,
        override val disclaimers: List<Item<*>>,
        override val cartItemId: String,
        override val isPhysical: Boolean = false,
        override val taxImpact: String,
        override val postRedemptionInfo: String
    ) : RewardDetailsContent()
}
