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
