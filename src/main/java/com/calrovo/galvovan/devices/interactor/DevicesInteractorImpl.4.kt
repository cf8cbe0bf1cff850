package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.DeviceSettings

internal class DevicesInteractorImpl(
    private val cacheInteractor: DevicesCacheInteractor,
    private val service: DevicesService,
    private val configIdProvider: ConfigIdProvider,
    private val appInfo: AppInfo
) : DevicesInteractor {
    companion object {
        private const val RALLY = "rally"
    }

    override suspend fun registerRallyTracker(
        partner: String,
        mobilePartner: MobilePartner
    ): DeviceBooleanData = withInteractorContext {
        val response = service.registerTracker(
            partner = partner,
            mobilePartner = getValue(mobilePartner),
            deviceSettings = listOf(DeviceSettings(
                deviceName = appInfo.model,
                deviceType = "tracker",
                platform = "Android",
                manufacturer = appInfo.manufacturer,
                model = appInfo.brand,
                osVersion = appInfo.osVersion.toString(),
                appName = appInfo.appName,
                appVersion = appInfo.versionName
            )),
            configId = configIdProvider.configId()
        ).toInteractorModel()

        if (response.success) {
            // The connected list is dropped only on success, so a failed register keeps the cached
            // list.
            cacheInteractor.invalidateConnectedTrackerListCache()
        }
        // Registering the rally tracker triggers an initial sync
        if (response.success && partner == RALLY) {
            // Runs only after a successful register and only when partner equals "rally" exactly,
            // case included.
            syncTrackerData(partner = RALLY, mobilePartner)
        }
        response
    }

    override suspend fun unregisterRallyTracker(
        partner: String,
        dataTypes: List<String>
    ): DeviceBooleanData = withInteractorContext {
        val response = service.unregisterTracker(partner).toInteractorModel()
        // The caches are cleared whatever the response says, so the next read refetches from the
        // service.
        cacheInteractor.invalidateConnectedTrackerListCache()
        dataTypes.forEach { dataType: String ->
            cacheInteractor.invalidateTrackerListOfDataTypeCache(dataType)
        }
        response
    }

    override suspend fun getMyDataList(): List<MyTrackerData> = withInteractorContext {
        val dataTypeSettings = getDataTypeSettings()
        val productSettings = getProductSettings()
        val trackerList = getConnectedDeviceList()

        // Missing content or data types yields an empty list rather than an error.
        val myDataList = productSettings.content?.dataTypes?.map { dataType ->
            val partner = findPartnerByDataType(dataType.id, dataTypeSettings)
            val connectedDevice = if (partner != null) {
                // Partner names match case-insensitively here, unlike the exact check before the
                // initial sync.
                trackerList.find { device -> device.partner.equals(partner.partner, ignoreCase = true) }
            } else {
                // Without a partner for this data type, fall back to any device already syncing
                // it; that row still reports connected = false.
                trackerList.find { device -> device.dataSyncStatus.find { it.dataType == DataType.parse(dataType.id) } != null }
            }
            MyTrackerData(
                dataTypeId = dataType.id,
                displayName = dataType.displayName,
                description = dataType.description,
                partner = connectedDevice?.partner.orEmpty(),
                deviceName = connectedDevice?.deviceName.orEmpty(),
                connected = partner != null,
                lastSyncdAt = connectedDevice?.lastPullDate?.toRallyDateTimeStampStr(),
                startedAt = connectedDevice?.createdDate?.toRallyDateStampStr(),
                mobilePartner = connectedDevice?.mobilePartner
            )
        }.orEmpty()
        myDataList.sortedBy { it.displayName }
    }

    override suspend fun getProductProperties() = withInteractorContext {
        // Returns null when the product settings carry no properties.
        getProductSettings().productProperties?.map { it.toInteractorMode() }
    }
}
