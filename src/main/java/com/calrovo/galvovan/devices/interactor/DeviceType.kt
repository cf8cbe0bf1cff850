/*
 * Lists the device sources: two named health platforms and other devices.
 */
package com.calrovo.galvovan.devices.interactor

enum class DeviceType {
    GOOGLE_FIT,
    SAMSUNG_HEALTH,
    OTHER_DEVICES
}
