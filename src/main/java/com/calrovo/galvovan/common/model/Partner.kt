package com.calrovo.galvovan.common.model

/**
 * [Partner] is the types of partners we need to account for, each identified by its [value].
 */
enum class Partner(val value: String) {
    SCAN("scan_healthplan"),
    BCBS_SOUTH_CAROLINA("bcbs_south_carolina"),
    BCBS_NORTH_CAROLINA("bcbs_north_carolina"),
    BCBS_ARKANSAS("arkansas_bcbs"),
    FARM_BUREAU_HEALTH_PLANS("farm_bureau_health_plans"),
    ZALDATIX("zaldatix"),
    MERCER("mercer"),
    EXCELLUS("excellus"),
    UNIVERA("univera"),
    KAISER_PAERMANENTE("kaiser_permanente"),
    /**
     * NONE carries an empty value and is the default partner in PartnerClientConfig.
     */
    NONE("");

    companion object
}
