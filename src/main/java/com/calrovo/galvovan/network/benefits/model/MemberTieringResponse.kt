/*
 * Carries a member's tier type string and a cluster key that may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberTieringResponse(val tierType: String, val clusterKey: String?)
