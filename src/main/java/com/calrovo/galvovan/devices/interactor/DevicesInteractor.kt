/*
 * Declares the contract for tracker and device features: listing the user's data and connected
 * trackers, partner lookup, FAQ and legal content, partner OAuth, registering and unregistering
 * trackers, per-data-type tracking toggles, syncing, and Samsung Health, Health Connect and Google
 * Fit authorization. All members but isGoogleFitAuthorized and enableManualTracking's siblings are
 * suspend functions, so callers need a coroutine. isGoogleFitAuthorized is the only non-suspend
 * member. The DataType-based syncTrackerData returns a nullable SyncData, while the partner-based
 * overload always returns one.
 */
package com.calrovo.galvovan.devices.interactor

import androidx.activity.result.ActivityResultLauncher

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.model.allGoogleFitUnitTypes
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager

/**
 * No member has a body here, so every implementation must supply all of them on top of what
 * Interactor requires.
 */
interface DevicesInteractor : Interactor {
    suspend fun getMyDataList(): List<MyTrackerData>
    suspend fun getConnectedTrackerList(): List<ConnectedTrackerData>
    /**
     * The nullable result means a partner with no match must be handled by the caller.
     */
    suspend fun findConnectedTrackerById(partner: String): ConnectedDeviceData?
    suspend fun shouldRequestGoogleFitPermission(): Boolean
    suspend fun denyGoogleFitPermission()
    /**
     * Both filters default to null, so a call with no arguments passes no partner and no data
     * type.
     */
    suspend fun getTrackerFAQsContent(partner: String? = null, dataType: String? = null): List<FaqQuestionData>
    /**
     * A null result is distinct from an empty list, so callers must check for both.
     */
    suspend fun getPartnerLegalContent(): List<PartnerLegalContentData>?
    suspend fun isLegalTextEmpty(partner: String): Boolean
    suspend fun getProductProperties(): List<ProductPropertiesData>?
    suspend fun getDevicePartnerListByDataType(dataType: DataType): List<DevicePartnerData>
    suspend fun getDevicePartner(partner: String): DevicePartnerData?
    suspend fun getDeviceListByDataType(dataTypeId: String): List<DeviceData>
    /**
     * Callers that omit isFirstSetup get true.
     */
    suspend fun getPartnerOAuthUrl(partner: String, isFirstSetup: Boolean = true): OAuthRedirectUrlData
    suspend fun registerRallyTracker(partner: String, mobilePartner: MobilePartner): DeviceBooleanData
    suspend fun unregisterRallyTracker(partner: String, dataTypes: List<String>): DeviceBooleanData
    suspend fun getTrackerDetailById(partner: String): TrackerPartnerData
    suspend fun toggleDataTypeTrackingState(
        partner: String,
        dataType: String,
        isChecked: Boolean
    ): DeviceToggleResultData

    suspend fun getConnectedDevice(dataType: DataType): ConnectedDeviceData?

    // region partner sync
    suspend fun syncTrackerData(dataType: DataType): SyncData?

    suspend fun syncAllConnectedDevicesInBackground(
        dataType: DataType,
        onSyncStart: suspend (() -> Unit),
        onSyncError: suspend ((partnerDeviceCount: Int) -> Unit)
    )

    /**
     * This overload shares its name with the data-type-based syncTrackerData; callers pick one by
     * argument types. The requiredUnitTypes default is evaluated on every call that omits it, so
     * each such call gets a fresh result of allGoogleFitUnitTypes.
     */
    suspend fun syncTrackerData(
        partner: String,
        mobilePartner: MobilePartner,
        requiredUnitTypes: Set<UnitType> = allGoogleFitUnitTypes,
        isAllowAllHealthDataToSync: Boolean = false,
    ): SyncData

    /**
     * Sits in the sync region but takes no arguments and returns nothing, so callers learn of
     * success only by its completing without an exception.
     */
    suspend fun clearCacheOnDeviceSetupSuccess()
    // endregion partner sync

    // region samsung authorization
    suspend fun authorizeSamsungHealth(): SamsungHealthStatus
    suspend fun samsungHealthStatus(): SamsungHealthStatus
    // endregion samsung authorization

    // region Health Connect authorization
    suspend fun authorizeHealthConnect(
        requestPermissions: ActivityResultLauncher<Set<String>>? = null,
        permissionSet: Set<String> = HealthConnectManager.PERMISSIONS
    ): Boolean
    // endregion Health Connect authorization

    // region GoogleFit authorization
    fun isGoogleFitAuthorized(): Boolean
    // endregion GoogleFit authorization
    suspend fun enableManualTracking(manualClient: String)

    suspend fun isValidPartner(partner: String) : Boolean
}
