/*
 * Models a copays-and-deductibles response as immutable data classes: the current user plus a list
 * of dependents, each carrying benefit plans and accumulator amounts. Plan maxes and per-service
 * amounts are split into in-network, out-of-network and tier1 lists, and every amount bottoms out
 * in AccumulatorMoney.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDate

data class CopaysDeductiblesResponse(
    val currentUser: Member,
    val dependents: List<Member>
) {

    /**
     * The current user and each dependent share this shape; relationshipType may be null.
     */
    data class Member(
        val firstName: String,
        val lastName: String,
        val dob: LocalDate,
        val dependentSeqNum: String,
        val relationshipType: RelationshipType?,
        val benefits: List<Benefits>,
        val accumulators: List<Accumulator>
    ) {

        data class Benefits(
            val coverageType: String,
            val shortPlanName: String?,
            val planName: String,
            val maxes: BenefitMaxes,
            val services: List<BenefitService>,
            val planFeatures: PlanFeatures
        )
    }

    data class PlanFeatures(
        val isTieredPlan: Boolean,
        val isCspGspPlan: Boolean,
        val featureCodes: List<String>,
        val knownFeatures: List<String>
    )

    data class BenefitMaxes(
        val inNetwork: List<AccumulatorAmount>,
        val outOfNetwork: List<AccumulatorAmount>,
        val tier1: List<AccumulatorAmount>
    )

    /**
     * Each amount list lines up with the same three network columns as BenefitMaxes.
     */
    data class BenefitService(
        val serviceCode: BenefitsServiceCode,
        val inNetwork: List<ServiceAmount>,
        val outOfNetwork: List<ServiceAmount>,
        val tier1: List<ServiceAmount>
    )

    data class BenefitsServiceCode(
        val type: String,
        val code: String,
        val friendlyCode: ServiceCode?
    )

    /**
     * Amounts are grouped under string keys, each holding a list.
     */
    data class Accumulator(
        val coverageType: String,
        val accumulators: Map<String, List<AccumulatorAmount>>
    )

    data class AccumulatorAmount(
        val type: String,
        val amount: AccumulatorMoney
    )

    /**
     * Money stays a currency code plus an unparsed string value; nothing here converts it to a
     * number.
     */
    data class AccumulatorMoney(
        val iso4217: String,
        val value: String
    )
}
