/*
 * Image folder names as they appear in JSON, which Gson matches to each constant through its
 * @SerializedName instead of the constant name.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class ImageFolderResponse {
    @SerializedName("RewardsHero")
    REWARDS_HERO,

    @SerializedName("RewardsHero2x")
    REWARDS_HERO_2X,

    @SerializedName("DonationsHero")
    DONATIONS_HERO,

    @SerializedName("DonationsHero2x")
    DONATIONS_HERO_2X,

    @SerializedName("Pod")
    POD,

    @SerializedName("Pod2x")
    POD2X,

    @SerializedName("mobile")
    MOBILE,

    /**
     * Names that begin with a digit, such as 1080p, cannot be Kotlin identifiers, so the
     * annotation carries the JSON form.
     */
    @SerializedName("1080p")
    P1080,

    @SerializedName("540p")
    P540,

    @SerializedName("60p")
    P60,
}
