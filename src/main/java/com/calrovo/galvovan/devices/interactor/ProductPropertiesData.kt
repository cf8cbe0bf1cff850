package com.calrovo.galvovan.devices.interactor

/**
 * One named text of the product settings (e.g. the setup-fail header and info).
 */
data class ProductPropertiesData(
    val name: String,
    val value: String?
)
