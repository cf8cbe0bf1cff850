/*
 * Pairs optional individual and family access point details; either may be null.
 */
package com.calrovo.galvovan.network.model

data class AccessPointInformation(
    val individualAccessPointInformation: IndividualAccessPointInformation?,
    val familyAccessPointInformation: FamilyAccessPointInformation?
)
