/*
 * Keeps the partners whose dataTypes list contains the given DataType, comparing with contains.
 */
package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.partnersByDataType(dataType: DataType): List<DevicePartnerData> {
    val partners = getDevicePartnerList()
    // The filter keeps the original order of getDevicePartnerList, and an empty partner list gives
    // an empty result.
    return partners.filter { partner -> partner.dataTypes.contains(dataType) }
}
