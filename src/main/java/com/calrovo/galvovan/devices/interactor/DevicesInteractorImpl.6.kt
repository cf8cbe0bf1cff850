package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.model.UnitType.ACTIVITY
import com.calrovo.galvovan.common.model.UnitType.BODY_MEASUREMENTS
import com.calrovo.galvovan.common.model.UnitType.HEART_RATE
import com.calrovo.galvovan.common.model.UnitType.NUTRITION
import com.calrovo.galvovan.common.model.UnitType.SLEEP
import com.calrovo.galvovan.common.model.UnitType.WORKOUT
import com.calrovo.galvovan.common.model.allGoogleFitUnitTypes
import com.calrovo.galvovan.common.model.allHealthConnectUnitTypes
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.interactor.DataType.UNKNOWN
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.DataTypeSettingsResponse
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

internal class DevicesInteractorImpl(
    private val service: DevicesService,
    private val trackerManagerFlags: TrackerManagerFlags,
) : DevicesInteractor {

    companion object

    internal suspend fun syncGoogleFitData(
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean,
        particularDataType: DataType
    ): List<UnitTypeResult> = withInteractorContext {
        val rallyActiveUnitTypes = getActiveUnitTypeOfRallyDevice()

        val googleFitUnitTypeList =
            if (particularDataType != DataType.UNKNOWN) {
                // An explicit data type replaces the device's active types and is not filtered
                // against allGoogleFitUnitTypes.
                setOf(UnitType.parse(particularDataType.value))
            } else {
                rallyActiveUnitTypes.intersect(allGoogleFitUnitTypes)
            }

        // Types active on the device but not required. Example: list {SLEEP, HEART_RATE, ACTIVITY}
        // and required {SLEEP, NUTRITION} give {HEART_RATE, ACTIVITY}; NUTRITION is dropped
        // because it is not in the list.
        val notSyncingUnitType = googleFitUnitTypeList - requiredUnitTypes

        // This equals the list intersected with required types; in the example above it is
        // {SLEEP}.
        val syncingUnitType = googleFitUnitTypeList - notSyncingUnitType

        // Types that are not required are synced only when all health data is allowed; otherwise
        // they get no result entry.
        val optionalSyncJobs: List<Deferred<UnitTypeResult>> = if (isAllowAllHealthDataToSync) {
            notSyncingUnitType.map { async { syncGoogleFitData(it) } }
        } else {
            emptyList()
        }

        val syncJobs: List<Deferred<UnitTypeResult>> =
            syncingUnitType.map { async { syncGoogleFitData(it) } }
        // All jobs start before either list is awaited, so required and optional syncs run
        // concurrently. Required results come first. If any job fails, awaitAll throws that
        // failure.
        return@withInteractorContext syncJobs.awaitAll() + optionalSyncJobs.awaitAll()
    }

    /**
     * A type whose flag is off returns a bare UnitTypeResult without syncing. ACTIVITY has no flag
     * and always syncs.
     */
    internal suspend fun syncGoogleFitData(unitType: UnitType) =
        when (unitType) {
            WORKOUT -> {
                if (trackerManagerFlags.healthDataTypeWorkoutEnabled) {
                    syncGoogleFitActivityToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            HEART_RATE -> {
                if (trackerManagerFlags.healthDataTypeHeartRateEnabled) {
                    postHeartRate()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            SLEEP -> {
                if (trackerManagerFlags.healthDataTypeSleepEnabled) {
                    syncGoogleFitSleepToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            ACTIVITY -> syncGoogleFitSummaryDataToServer()
            else -> {
                UnitTypeResult(unitType)
            }
        }

    internal suspend fun syncHealthConnectData(
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean = false,
        particularDataType: DataType = UNKNOWN,
    ): List<UnitTypeResult> = withInteractorContext {
        val rallyActiveUnitTypes = getActiveUnitTypeOfRallyDevice()

        val healthConnectUnitTypeList =
            if (particularDataType != UNKNOWN) {
                // An explicit data type replaces the device's active types and is not filtered
                // against allGoogleFitUnitTypes.
                setOf(UnitType.parse(particularDataType.value))
            } else {
                rallyActiveUnitTypes.intersect(allHealthConnectUnitTypes)
            }

        val notSyncingUnitType = healthConnectUnitTypeList - requiredUnitTypes

        val syncingUnitType = healthConnectUnitTypeList - notSyncingUnitType

        val optionalSyncJobs: List<Deferred<UnitTypeResult>> = if (isAllowAllHealthDataToSync) {
            notSyncingUnitType.map { async { syncHealthConnectData(it) } }
        } else {
            emptyList()
        }

        val syncJobs: List<Deferred<UnitTypeResult>> =
            syncingUnitType.map { async { syncHealthConnectData(it) } }
        // Required results come first. If any job fails, awaitAll throws that failure.
        return@withInteractorContext syncJobs.awaitAll() + optionalSyncJobs.awaitAll()
    }

    /**
     * WORKOUT has no branch here, so it falls to the bare result.
     */
    internal suspend fun syncHealthConnectData(unitType: UnitType) =
        when (unitType) {
            HEART_RATE -> {
                if (trackerManagerFlags.healthDataTypeHeartRateEnabled) {
                    postHealthConnectHeartRate()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            BODY_MEASUREMENTS -> {
                if (trackerManagerFlags.healthDataTypeBodyMeasurementsEnabled) {
                    syncHealthConnectBodyMeasurementsToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            NUTRITION -> {
                if (trackerManagerFlags.healthDataTypeNutritionEnabled) {
                    syncHealthConnectNutritionToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            SLEEP -> {
                if (trackerManagerFlags.healthDataTypeSleepEnabled) {
                    syncHealthConnectSleepToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            ACTIVITY -> syncHealthConnectSummaryDataToServer()
            else -> {
                UnitTypeResult(unitType)
            }
        }

    override suspend fun syncAllConnectedDevicesInBackground(
        dataType: DataType,
        onSyncStart: suspend () -> Unit,
        onSyncError: suspend (numberOfDevices: Int) -> Unit,
    ) = withInteractorContext {
        // A failing child of this scope does not cancel its siblings or the caller.
        supervisorScope {
            runSyncAllConnectedDevices(
                onSyncStart = onSyncStart,
                dataType = dataType,
                onSyncError = onSyncError,
            )
        }
    }

    override suspend fun getDataTypeUserSettings() = withInteractorContext {
        // A null settings list stays null rather than becoming empty.
        getDataTypeSettings()?.map { DataTypeUserSettingsData(it.dataType, it.partner) }
    }

    /**
     * integration device user settings endpoint
     * Returns user data type settings (enable or disable data type syncing)
     * taken from the dataTypeSettings of the response body
     *
     * @return if response is successful, list of data type settings.
     *         response code 404, return empty list.
     *         response code 401, return null.
     *         response code for another error, throws [InteractorException].
     */
    internal suspend fun getDataTypeSettings(): List<DataTypeSettingsResponse>? {
        val response = service.getUserSettings()
        return if (response.isSuccessful) {
            // A successful response with no body also yields null, the same as a 401.
            response.body()?.dataTypeSettings
        } else {
            when (response.code()) {
                HTTP_NOT_FOUND -> emptyList()
                HTTP_UNAUTHORIZED -> null
                else -> throw InteractorException(response)
            }
        }
    }
}
