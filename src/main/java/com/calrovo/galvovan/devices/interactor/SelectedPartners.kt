package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.selectedPartners(dataTypeId: String): List<String> {
    // Matches dataType ignoring case; a null settings list yields an empty list.
    val dataTypes = getDataTypeSettings()?.filter { it.dataType.equals(dataTypeId, true) }?.map { it.partner }
    return dataTypes ?: emptyList()
}

/**
 * Partners whose setting matches the data type's value, ignoring case; no settings gives an empty
 * list.
 */
suspend fun DevicesInteractorImpl.selectedPartners(dataType: DataType): List<String> {
    val allConnections = getDataTypeSettings()
    val partners = allConnections?.filter { it.dataType.equals(dataType.value, ignoreCase = true) }
        ?.map { it.partner }
    return partners ?: emptyList()
}
