package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.selectedPartners(dataTypeId: String): List<String> {
    // Matches dataType ignoring case; a null settings list yields an empty list.
    val dataTypes = getDataTypeSettings()?.filter { it.dataType.equals(dataTypeId, true) }?.map { it.partner }
    return dataTypes ?: emptyList()
}
