/*
 * Holds the fields of one support entry, and Gson's SerializedName maps each Kotlin property to
 * the capitalized JSON key shown next to it.
 */
package com.calrovo.galvovan.network.support.model

import com.google.gson.annotations.SerializedName

data class SupportRequestData (
    @SerializedName("Appversion") val appVersion: String,
    @SerializedName("Channel") val channel: String,
    @SerializedName("Description") val description: String,
    @SerializedName("Device") val device: String,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("OSversion") val osVersion: String,
    @SerializedName("PartnerClientAffiliation") val partnerClientAffiliation: String?,
    @SerializedName("ProfileEmail") val profileEmail: String?,
    @SerializedName("PreferredEmail") val preferredEmail: String?,
    @SerializedName("Subject") val subject: String,
    @SerializedName("TrackingDevice") val trackingDevice: String,
    @SerializedName("UID") val uid: String?,
    @SerializedName("Username") val username: String,
    @SerializedName("CaseType") val caseType: String = "Galvovan Feedback",
)
