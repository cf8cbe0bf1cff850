/*
 * Holds nullable individual and family access point details; either may be absent.
 */
package com.calrovo.galvovan.network.benefits.model

data class AccessPointInformation(
    val individualAccessPointInformation: IndividualAccessPointInformation?,

    val familyAccessPointInformation: FamilyAccessPointInformation?
)
