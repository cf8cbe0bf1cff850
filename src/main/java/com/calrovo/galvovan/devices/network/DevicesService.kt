/*
 * Declares the Retrofit suspend endpoints under devices/v2: FAQ and partner lookups, linking and
 * unlinking partners, choosing a partner per data type, and uploading heart rate, sleep,
 * nutrition, body measurement and activity data. Methods that return a model type directly throw
 * on a non-success status. Methods that return Response give the status code back to the caller to
 * check. Some calls attach an ErrorLoggingExclude through @Tag by default, and Retrofit stores it
 * on the outgoing request, where interceptors can read it.
 */
package com.calrovo.galvovan.devices.network

import com.calrovo.galvovan.devices.network.model.BodyMeasurementEntryPost
import com.calrovo.galvovan.devices.network.model.DeviceBooleanResponse
import com.calrovo.galvovan.devices.network.model.DevicePartnerResponse
import com.calrovo.galvovan.devices.network.model.DeviceSettings
import com.calrovo.galvovan.devices.network.model.DevicesUserSettingsResponse
import com.calrovo.galvovan.devices.network.model.FaqQuestionResponse
import com.calrovo.galvovan.devices.network.model.HeartRateRequest
import com.calrovo.galvovan.devices.network.model.LinkedCredentialsResponse
import com.calrovo.galvovan.devices.network.model.MobileIntradayActivityDataPostRequest
import com.calrovo.galvovan.devices.network.model.MobileWorkoutDataResponse
import com.calrovo.galvovan.devices.network.model.NutritionDataRequest
import com.calrovo.galvovan.devices.network.model.OAuthRedirectUrlResponse
import com.calrovo.galvovan.devices.network.model.ProductSettingsResponse
import com.calrovo.galvovan.devices.network.model.SleepDataRequest
import com.calrovo.galvovan.devices.network.model.SyncFailureInfo
import com.calrovo.galvovan.devices.network.model.SyncResponse
import com.calrovo.galvovan.network.infrastructure.logging.ErrorLoggingExclude
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface DevicesService {

  @GET("devices/v2/faqs")
  suspend fun getTrackerFAQs(
    @Query("partner") partner: String?,
    @Query("dataType") dataType: String?,
    @Query("configId") configId: String
  ): List<FaqQuestionResponse>

  /**
   * The partner goes in the path; successUrl and failureUrl are sent as query values, and Retrofit
   * URL-encodes them.
   */
  @GET("devices/v2/oauthRedirectUrl/{partner}?")
  suspend fun getPartnerOAuthUrl(
    @Path("partner") partner: String,
    @Query("configId") configId: String,
    @Query("successUrl") successUrl: String,
    @Query("failureUrl") failureUrl: String
  ): OAuthRedirectUrlResponse

  @GET("devices/v2/linkedCredentials")
  suspend fun getlinkedCredentials(
    @Query("configId") configId: String
  ): List<LinkedCredentialsResponse>

  /**
   * The partner goes in the path, mobilePartner and configId go in the query, and the whole
   * settings list is sent as the request body.
   */
  @POST("devices/v2/linkMobile/{partner}")
  suspend fun registerTracker(
    @Path("partner") partner: String,
    @Query("mobilePartner") mobilePartner: String,
    @Body deviceSettings: List<DeviceSettings>,
    @Query("configId") configId: String
  ): DeviceBooleanResponse

  @GET("devices/v2/partners")
  suspend fun getDevicePartners(@Query("configId") configId: String): List<DevicePartnerResponse>

  /**
   * This returns the raw Response so that a 404 reaches the caller as a status rather than an
   * exception; the default tag names that same code.
   */
  @GET("devices/v2/userSettings")
  suspend fun getUserSettings(
    @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404)
  ): Response<DevicesUserSettingsResponse>

  /**
   * This is a PUT with no body and no configId; only the path partner identifies what to unlink.
   */
  @PUT("devices/v2/unlink/{partner}")
  suspend fun unregisterTracker(
    @Path("partner") partner: String
  ): DeviceBooleanResponse

  /**
   * The body type is left open as Response<*>; callers can check only the status. The default tag
   * names 424.
   */
  @PUT("devices/v2/userSettings/datatypes/{datatype}/{partner}")
  suspend fun setPartnerForDataType(
    @Path("datatype") dataType: String,
    @Path("partner") partner: String,
    @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(424)
  ): Response<*>

  /**
   * Like setPartnerForDataType, this exposes only the status, and its default tag names 424.
   */
  @DELETE("devices/v2/userSettings/datatypes/{datatype}")
  suspend fun deleteDataTypeSetting(
    @Path("datatype") dataType: String,
    @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(424)
  ): Response<*>

  @PUT("devices/v2/userSettings/manualclient/{clientName}")
  suspend fun setManualClient(@Path("clientName") clientName: String): Response<Unit>

  /**
   * Unlike the link and unlink calls, the partner is passed here as a query parameter, not a path
   * segment.
   */
  @POST("devices/v2/devicedata/sync")
  suspend fun syncData(@Query("partner") partner: String): Response<SyncResponse>

  @POST("devices/v2/heartrate")
  suspend fun postHeartRate(
    @Query("partner") partner: String,
    @Query("mobilePartner") mobilePartner: String,
    @Body heartRateData: List<HeartRateRequest>
  ): Response<Unit>

  @POST("devices/v2/sleep")
  suspend fun postSleepData(
    @Query("partner") partner: String,
    @Query("mobilePartner") mobilePartner: String,
    @Body sleepData: List<SleepDataRequest>
  ): Response<Unit>

  /**
   * Nutrition and body measurement upload a single request object, while heart rate and sleep
   * upload lists.
   */
  @POST("devices/v2/nutrition")
  suspend fun postNutritionData(
    @Query("partner") partner: String,
    @Query("mobilePartner") mobilePartner: String,
    @Body nutritionData: NutritionDataRequest
  ): Response<Unit>

  @POST("devices/v2/bodyMeasurement")
  suspend fun postBodyMeasurementData(
    @Query("partner") partner: String,
    @Query("mobilePartner") mobilePartner: String,
    @Body bodyMeasurementData: BodyMeasurementEntryPost
  ): Response<Unit>

  @POST("devices/v2/syncError/{datatype}")
  suspend fun postSyncError(
    @Path("datatype") dataType: String,
    @Body syncFailureInfo: SyncFailureInfo
  ): Response<Unit>

  /**
   * The dates and unit are sent as plain strings, so their format is up to the caller. This throws
   * on a non-success status instead of returning it.
   */
  @GET("devices/v2/activity")
  suspend fun getLatestSteps(
    @Query("startDate") startDate: String,
    @Query("endDate") endDate: String,
    @Query("unit") unit: String
  ): MobileWorkoutDataResponse

  @POST("devices/v2/activity/intraday")
  suspend fun postActivityData(
    @Query("partner") partner: String,
    @Query("mobilePartner") mobilePartner: String,
    @Body activityData: MobileIntradayActivityDataPostRequest
  ): Response<Unit>

  /**
   * Here configId is a path segment, whereas the other endpoints pass it as a query parameter.
   */
  @GET("devices/v2/productSettings/{configId}")
  suspend fun getProductSettings(@Path("configId") configId: String): ProductSettingsResponse
}
