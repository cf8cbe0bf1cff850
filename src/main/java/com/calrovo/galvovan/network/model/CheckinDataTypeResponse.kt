/*
 * Lists the kinds of activity a check-in can count, with each constant bound by Gson to the exact,
 * case-sensitive JSON string in its @SerializedName.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class CheckinDataTypeResponse {
    @SerializedName("highlyActiveMinutes")
    HIGHLY_ACTIVE_MINUTES,

    @SerializedName("moderatelyActiveMinutes")
    MODERATELY_ACTIVE_MINUTES,

    @SerializedName("lightlyActiveMinutes")
    LIGHTLY_ACTIVE_MINUTES,

    @SerializedName("steps")
    STEPS,

    @SerializedName("miles")
    MILES,

    @SerializedName("sleepsLogged")
    SLEEPS_LOGGED,

    @SerializedName("calories")
    CALORIES,

    @SerializedName("weight")
    WEIGHT,

    @SerializedName("yesNo")
    YESNO,

    @SerializedName("cups")
    CUPS,

    /**
     * Multi-word keys from here on are written all lowercase, while those above use camelCase, so
     * a payload sending cyclingMiles would not bind here.
     */
    @SerializedName("cyclingmiles")
    CYCLING_MILES,

    @SerializedName("ellipticalmiles")
    ELLIPTICAL_MILES,

    @SerializedName("gooddeeds")
    GOOD_DEEDS,

    @SerializedName("meditationminutes")
    MEDITATION_MINUTES,

    @SerializedName("snacks")
    SNACKS,

    @SerializedName("swimmingmeters")
    SWIMMING_METERS,

    @SerializedName("yogaminutes")
    YOGA_MINUTES
}
