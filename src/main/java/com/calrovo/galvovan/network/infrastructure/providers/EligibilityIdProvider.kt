/*
 * Supplies an eligibility ID on demand, and the result may be null.
 */
package com.calrovo.galvovan.network.infrastructure.providers

interface EligibilityIdProvider {
    fun eligibilityId(): String?
}
