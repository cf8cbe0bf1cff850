package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UnitType

class DevicesInteractorImpl : DevicesInteractor {

    companion object

    /**
     * Both settings are fetched once and reused for every device. Missing partner info or dates
     * become empty strings, never null.
     */
    override suspend fun getConnectedTrackerList(): List<ConnectedTrackerData> = withInteractorContext {
        val dataTypeSettings = getDataTypeSettings()
        val productSettings = getProductSettings()
        getConnectedDeviceList().map {
            val isTrackingOn = isPartnerTrackingOn(it.partner, dataTypeSettings)
            val info = getPartnerInfoById(it.partner, productSettings)
            ConnectedTrackerData(
                partner = it.partner,
                deviceName = it.deviceName,
                iconUrl = info?.iconUrl.orEmpty(),
                logoUrl = info?.logoUrl.orEmpty(),
                trackingOn = isTrackingOn,
                lastSync = it.lastPullDate?.toRallyDateTimeStampStr().orEmpty(),
                connectDate = it.createdDate?.toRallyDateStampStr().orEmpty(),
                mobilePartner = it.mobilePartner
            )
        }
    }
    override suspend fun getTrackerDetailById(partner: String): TrackerPartnerData = withInteractorContext {
        val partnerDataTypes = getPartnerDataTypes(partner)
        val partnerInfo = getProductSettings().content?.partners?.firstOrNull { it.id.equals(partner, true) }
        val allProductSettingDataTypes = getProductSettings().content?.dataTypes?.filter {
            // Ids are lowercased before the lookup, so the match ignores case; when the partner's
            // data types are null, no data type is listed.
            partnerDataTypes?.contains(it.id.toLowerCaseLocalized()) ?: false
        }
        // Settings for other partners are dropped; a null result leaves the device's sync status
        // to decide.
        val dataTypesSettings = getDataTypeSettings()?.filter {
            it.partner.equals(partner, true)
        }
        val connectedDevice = findConnectedTrackerById(partner)
        // Prefer the stored settings; fall back to the device's own sync status
        val allEnabledDataTypes = if (dataTypesSettings?.isNotEmpty() == true) dataTypesSettings.map { it.dataType }
        else connectedDevice?.dataSyncStatus?.map { it.dataType.value.toLowerCaseLocalized() }

        // Data types come out sorted by display name, and the list is empty rather than null when
        // product settings carry none.
        return@withInteractorContext TrackerPartnerData(
            partner = partner,
            deviceName = connectedDevice?.deviceName ?: partner,
            iconUrl = partnerInfo?.iconUrl.orEmpty(),
            lastSync = connectedDevice?.lastPullDate?.toRallyDateTimeStampStr().orEmpty(),
            connectDate = connectedDevice?.createdDate?.toRallyDateStampStr().orEmpty(),
            isConnected = connectedDevice != null,
            dataTypes = allProductSettingDataTypes?.map {
                DataTypeStatusData(
                    dataTypeKey = it.id,
                    displayName = it.displayName,
                    isEnable = allEnabledDataTypes?.contains(it.id) ?: false
                )
            }?.sortedBy { it.displayName } ?: emptyList()
        )
    }
    override suspend fun toggleDataTypeTrackingState(partner: String, dataType: String, isChecked: Boolean): DeviceToggleResultData =
        withInteractorContext(block = toggleDataTypeTrackingStateBlock(isChecked ,this ,dataType ,partner ) )
    override suspend fun findConnectedTrackerById(partner: String): ConnectedDeviceData? = withInteractorContext {
        // Partner ids match ignoring case, and only the first matching device is returned.
        getConnectedDeviceList().find { it.partner.equals(partner, true) }
    }
    override suspend fun syncTrackerData(partner: String, mobilePartner: MobilePartner,
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean
    ): SyncData = withInteractorContext(
        block=syncTrackerDataBlock(partner, mobilePartner, this, requiredUnitTypes, isAllowAllHealthDataToSync))
    private suspend fun getActiveUnitTypeOfRallyDevice(): Set<UnitType> {
       return  getDataTypeSettings()?.filter {
            it.partner == "rally"
        }?.map {
            UnitType.parse(it.dataType)
        }?.toSet() ?: (emptySet<UnitType>() + UnitType.WORKOUT)
    }
}
