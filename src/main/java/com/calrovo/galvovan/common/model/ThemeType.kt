package com.calrovo.galvovan.common.model

/** Represents the different experiences flavors which may be available to users. */
enum class ThemeType {

    /** [RALLY] represents the base experience of app. */
    RALLY,

    /** [UHC] represents the UHC experience of the app. */
    UHC

}
