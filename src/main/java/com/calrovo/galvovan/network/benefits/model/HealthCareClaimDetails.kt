/*
 * Holds one health-care claim as an immutable value: claim id, claim type and MedicalBalance are
 * non-null, while provider, status, network status, both dates, key, document and reference may
 * each be null.
 */
package com.calrovo.galvovan.network.benefits.model

import java.time.LocalDate

data class HealthCareClaimDetails(val claimId: String,
                                  val claimType: String,
                                  val balance: MedicalBalance,
                                  val providerName: String?,
                                  val claimStatus: String?,
                                  val claimNetworkStatus: String?,
                                  val serviceDate: LocalDate?,
                                  val processedDate: LocalDate?,
                                  val claimKey: String?,
                                  val eobDocument: String?,
                                  val claimReference: String?)
