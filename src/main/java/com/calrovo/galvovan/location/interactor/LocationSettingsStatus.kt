package com.calrovo.galvovan.location.interactor

/**
 * Outcomes of a location settings check. SUCCESS means the request can run, and the
 * RESOLUTION_REQUIRED values describe how a needed settings change ended.
 */
enum class LocationSettingsStatus {
    /**
     * Indicates location settings were successful and the location request specified in the previously
     * passed in locationRequest parameter of #checkLocationSettings will work.
     */
    SUCCESS,

    RESOLUTION_REQUIRED_ERROR,

    RESOLUTION_REQUIRED_CANCELED,

    /**
     * Indicates user resolved interactive dialog by turning on location settings required for the
     * location request specified in the previously passed in locationRequest parameter of
     * #checkLocationSettings to work.
     */
    RESOLUTION_REQUIRED_RESOLVED,

    /**
     * Indicates user location settings encountered a change when it was not permitted by the app to
     * resolve an issue. i.e. because App is backgrounded during location settings change initiated
     * silently.
     */
    RESOLUTION_REQUIRED_SILENT,

    /**
     * Indicates in some circumstances there is no way to modify the device's location settings to
     * satisfy the LocationRequest, i.e. an airplane mode restriction on some devices, where the
     * ResolutionRequired Status will contain {@link
     * LocationSettingsStatusCodes#SETTINGS_CHANGE_UNAVAILABLE}.
     */
    SETTINGS_CHANGE_UNAVAILABLE,

    /**
     * Used for any outcome that none of the other values covers.
     */
    UNKNOWN_ERROR,
}
