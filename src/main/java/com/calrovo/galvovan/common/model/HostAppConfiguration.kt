package com.calrovo.galvovan.common.model

/** Represents the different configuration which may be available to users. */
enum class HostAppConfiguration {

    /** [RALLY] represents the base configuration of the host app. */
    RALLY,

    /** [UHC] represents the UHC configuration of the host app. */
    UHC,
}
