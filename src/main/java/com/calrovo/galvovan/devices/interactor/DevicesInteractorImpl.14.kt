package com.calrovo.galvovan.devices.interactor

import androidx.activity.result.ActivityResultLauncher
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthApiClient
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal class DevicesInteractorImpl(
  private val service: DevicesService,
  private val samsungHealthApiClient: SamsungHealthApiClient,
  private val healthConnectManager: HealthConnectManager,
  private val configIdProvider: ConfigIdProvider,
  private val analyticInteractor: AnalyticInteractor,
  private val dateTimeFormatter: DateTimeFormatter,
  private val dateFormatter: DateTimeFormatter,
) : DevicesInteractor {

  /**
   * Reports SUCCESS only when Samsung Health both connects and has permissions; a failed
   * connection is logged and its status returned as is.
   */
  override suspend fun samsungHealthStatus(): SamsungHealthStatus {
    var status = samsungHealthApiClient.connect().asClientModel()
    if (status != SamsungHealthStatus.SUCCESS) {
      logSamsungConnectionError("Samsung Health connection failed. Status: $status")
    }
    // Permissions are only checked after a successful connect, so MISSING_PERMISSIONS never hides
    // a connection failure.
    if (status == SamsungHealthStatus.SUCCESS) {
      if (!samsungHealthApiClient.hasPermissions()) {
        status = SamsungHealthStatus.MISSING_PERMISSIONS
      }
    }
    // Each call opens and closes its own connection, so disconnect runs whether or not the connect
    // succeeded.
    samsungHealthApiClient.disconnect()
    return status
  }

  override suspend fun authorizeSamsungHealth(): SamsungHealthStatus {
    var status = samsungHealthApiClient.connect().asClientModel()
    if (status != SamsungHealthStatus.SUCCESS) {
      logSamsungConnectionError("Samsung Health connection failed. Status: $status")
    } else {
      // The permission request result replaces the connect status, so callers see the outcome of
      // the request itself.
      status = samsungHealthApiClient.requestPermissions().asClientModel()
    }
    samsungHealthApiClient.disconnect()
    return status
  }

  private suspend fun logSamsungConnectionError(errorMessage: String) {
    analyticInteractor.logDeviceSyncError(
      "errorCategory: DEVICE_CONNECTION_ERROR",
      "Error connecting Devices",
      "DEVICE_CONNECTION_SAMSUNG_HEALTH_ERROR",
      errorMessage,
    )
  }

  /**
   * Drops the cached settings, tracker list and last sync time so the next reads fetch fresh data
   * after setup.
   */
  override suspend fun clearCacheOnDeviceSetupSuccess() = withInteractorContext {
    invalidateCache(ProductSettingsCacheKey())
    invalidateCache(ConnectedTrackerListCacheKey())
    invalidateCache(LastSuccessSyncCacheKey())
  }

  override suspend fun getPartnerLegalContent(): List<PartnerLegalContentData>? {
    return withInteractorContext {
      // Returns null, not an empty list, when the product settings carry no partner legal content.
      getProductSettings().partnerLegalContent?.map { it.toInteractorMode() }
    }
  }

  override suspend fun getTrackerFAQsContent(
    partner: String,
    dataType: String,
  ): List<FaqQuestionData> {
    return withInteractorContext {
      return@withInteractorContext service.getTrackerFAQs(
        partner,
        dataType,
        configIdProvider.configId(),
      )
        .map { it.toInteractorModel() }
    }
  }

  private fun LocalDateTime.toRallyDateTimeStampStr(): String {
    return format(dateTimeFormatter).toLowerCaseLocalized()
  }

  private fun LocalDateTime.toRallyDateStampStr(): String {
    return format(dateFormatter).toLowerCaseLocalized()
  }

  override suspend fun authorizeHealthConnect(
    requestPermissions: ActivityResultLauncher<Set<String>>,
    permissionSet: Set<String>,
  ): Boolean {
    return healthConnectManager.checkAndRequestPermissions(
      requestPermissions,
      permissionSet,
    )
  }

  fun isHealthConnectAuthorized(): Boolean {
    return true
  }

  companion object
}
