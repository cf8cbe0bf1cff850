/*
 * Registers the rally rewards objects that must be shared within one Koin scope, each built by its
 * factory object. Every consumer injected from the same scope receives the same cart, summary,
 * filters, attestation data and survey cache. A new scope starts with fresh instances.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardFilters
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardsSummary
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ContentAttestationSharedData
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import com.calrovo.galvovan.survey.common.SurveyCache
import org.koin.dsl.ScopeDSL

internal object RallyRewardsScopedDefinitions : Function1<ScopeDSL, Unit> {
    /**
     * Adding another definition of one of these types without a qualifier in the same scope would
     * conflict with these registrations.
     */
    override fun invoke(scope: ScopeDSL) {
        // Each factory is registered as an unqualified scoped definition of its product type
        scope.scoped<GiftCardShoppingCart>(definition = GiftCardShoppingCartFactory)
        scope.scoped<GiftCardsSummary>(definition = GiftCardsSummaryFactory)
        scope.scoped<GiftCardFilters>(definition = GiftCardFiltersFactory)
        scope.scoped<ContentAttestationSharedData>(definition = ContentAttestationSharedDataFactory)
        scope.scoped<SurveyCache>(definition = SurveyCacheFactory)
    }
}
