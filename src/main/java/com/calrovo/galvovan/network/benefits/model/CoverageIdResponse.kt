/*
 * Holds a subscriber id and an alternate id, either of which may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class CoverageIdResponse(val subscriberId: String?, val alternateId: String?)
