/*
 * Pairs a user id and display name with a nullable featureData.
 */
package com.calrovo.galvovan.network.user.model

data class UserSettingsData(
    val userId: String,
    val displayName: String,
    val featureData: FeatureData?
)
