/*
 * Coverage categories; AccountBenefit uses one to label its maximums and services.
 */
package com.calrovo.galvovan.network.model

enum class AccountCoverageType {
    MEDICAL,
    DENTAL,
    RX,
    VISION,
    BEHAVIORAL_HEALTH,
    HEALTH_ALLIES,
    UNKNOWN
}
