/*
 * Reads a nullable MobilePartner's value, giving an empty string when null.
 */
package com.calrovo.galvovan.devices.interactor

val MobilePartner?.value: String
    get() = this?.value ?: ""
