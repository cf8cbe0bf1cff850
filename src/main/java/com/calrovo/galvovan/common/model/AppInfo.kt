package com.calrovo.galvovan.common.model

import android.os.Build

interface AppInfo {

    val appName: String

    /**
     * Defaults read the running device's build fields, so implementations rarely override them.
     */
    val osVersion: Int
        get() = Build.VERSION.SDK_INT

    val brand: String
        get() = Build.BRAND

    val model: String
        get() = Build.MODEL

    val manufacturer: String
        get() = Build.MANUFACTURER

    val versionName: String

    val versionCode: Int

    val experienceFlavor: ExperienceFlavor

    val lineOfBusiness: UserType

    val isGalvovan: Boolean

    val isProduction: Boolean

    /**
     * Derived from experienceFlavor, so it always agrees with it.
     */
    val isUhc: Boolean
        get() = experienceFlavor == ExperienceFlavor.UHC
}

/**
 * @param applicationId the application id.
 * @param appName should describe your application.
 * @param versionName the current version name of the application.
 * @param versionCode the current version code of the application.
 * @param playStoreUri the url for the app's page in the Play Store.
 * @param experienceFlavor the flavor of the app.
 * @param isGalvovan true if the app is a galvovan, false otherwise.
 * @param isProduction true if the app is in production, false otherwise.
 * @param isDemoMode true if the app is in demo mode, false otherwise.
 * @param lineOfBusiness the line of business for the app.
 */
fun AppInfo(
    applicationId: String,
    appName: String,
    versionName: String,
    versionCode: Int,
    playStoreUri: String = "https://play.google.com/store/apps/details?id=com.calrovo.wellness",
    experienceFlavor: ExperienceFlavor = ExperienceFlavor.RALLY,
    isGalvovan: Boolean = true,
    isProduction: Boolean = true,
    isDemoMode: Boolean = false,
    lineOfBusiness: UserType = UserType.ENI,
): AppInfo {
    // Each call builds a new instance holding the arguments as given. With only the four required
    // arguments it is a RALLY, galvovan, production, non-demo ENI app, so isUhc is false.
    return object : AppInfo {
        private val applicationId: String = applicationId
        override val appName: String = appName
        private val playStoreUri: String = playStoreUri
        private val isDemoMode: Boolean = isDemoMode

        // cached formatted version names because you should only do this once
        private val formattedVersionNameWithBuildNumber by lazy {
            "v %s (%d)".format(versionName, versionCode)
        }
        private val formattedVersionNameWithoutBuildNumber by lazy {
            "v $versionName"
        }


        override val versionName = versionName
        override val versionCode: Int = versionCode
        override val experienceFlavor: ExperienceFlavor = experienceFlavor
        override val lineOfBusiness: UserType = lineOfBusiness
        override val isGalvovan: Boolean = isGalvovan
        override val isProduction: Boolean = isProduction

    }
}
