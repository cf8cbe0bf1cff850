/*
 * Keeps the partners whose dataTypes include the type that DataType.parse produces from the given
 * id string.
 */
package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.partnersByDataTypeId(dataTypeId: String): List<DevicePartnerData> {
    val partners = getDevicePartnerList()
    // DataType.parse(dataTypeId) runs inside the lambda, so it is called once for each partner in
    // the list.
    return partners.filter { partner -> partner.dataTypes.contains(DataType.parse(dataTypeId)) }
}
