package com.calrovo.galvovan.devices.interactor

/**
 * Partners whose setting matches the data type's name, ignoring case; no settings gives an empty
 * list.
 */
suspend fun DevicesInteractorImpl.selectedPartners(dataType: DataType): List<String> {
    val allConnections = getDataTypeSettings()
    val partners = allConnections?.filter { it.dataType.equals(dataType.name, ignoreCase = true) }
        ?.map { it.partner }
    return partners ?: emptyList()
}
