/*
 * Describes one recommendation entry inside a HealthFactor's items list.
 */
package com.calrovo.galvovan.healthprofile.network.model

data class HealthItems(
    var rallyId: String? = null,

    var recommendationId: String? = null,

    var contentInfo: ContentInfo? = ContentInfo(),

    var suppressionInfo: SuppressionInfo? = SuppressionInfo(),

    var applicable: Boolean? = true,

    var satisfied: Boolean? = true
)
