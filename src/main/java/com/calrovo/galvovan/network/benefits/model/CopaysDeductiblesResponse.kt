/*
 * Holds the copays-and-deductibles payload as immutable data classes: the current user and
 * dependents are each a Member with plan benefits and accumulators. Plan maxes and per-service
 * amounts are split into in-network, out-of-network and tier1 lists, and every money figure ends
 * in an AccumulatorMoney pair of strings.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.RelationshipType
import java.time.LocalDate

data class CopaysDeductiblesResponse(
    val currentUser: Member,
    val dependents: List<Member>,
) {
    /**
     * relationshipType is the only nullable Member field, so callers must handle its absence.
     */
    data class Member(
        val firstName: String,
        val lastName: String,
        val dob: LocalDate,
        val dependentSeqNum: String,
        val relationshipType: RelationshipType?,
        val benefits: List<Benefits>,
        val accumulators: List<Accumulator>,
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

    data class BenefitService(
        val serviceCode: BenefitsServiceCode,
        val inNetwork: List<ServiceAmount>,
        val outOfNetwork: List<ServiceAmount>,
        val tier1: List<ServiceAmount>
    )

    data class BenefitsServiceCode(
        val type: String,
        val code: String,
        val friendlyCode: ServiceCode?,
    )

    /**
     * Looking up a key that is not in the map yields null, not an empty list.
     */
    data class Accumulator(
        val coverageType: String,
        val accumulators: Map<String, List<AccumulatorAmount>>,
    )

    data class AccumulatorAmount(
        val type: String,
        val amount: AccumulatorMoney,
    )

    /**
     * value stays a String, so any arithmetic needs the caller to parse it first.
     */
    data class AccumulatorMoney(
        val iso4217: String,
        val value: String
    )
}
