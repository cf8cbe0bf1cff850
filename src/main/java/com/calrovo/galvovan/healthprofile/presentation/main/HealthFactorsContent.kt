/*
 * Bundles a health profile's lifestyle and condition lists into one item for the profile list.
 * Equality, hash code and string form are all defined from these two lists, so two instances
 * holding equal lists compare as equal.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileCondition
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle

class HealthFactorsContent(
    val lifestyle: List<HealthProfileLifestyle>,
    val conditions: List<HealthProfileCondition>
) : HealthProfileItemContent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthFactorsContent) return false

        if (lifestyle != other.lifestyle) return false
        if (conditions != other.conditions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lifestyle.hashCode()
        // Combines the two list hashes in the same order equals checks them, so equal instances
        // always produce equal hashes.
        result = 31 * result + conditions.hashCode()
        return result
    }

    override fun toString(): String {
        return "HealthFactorsContent(lifestyle=$lifestyle, conditions=$conditions)"
    }
}
