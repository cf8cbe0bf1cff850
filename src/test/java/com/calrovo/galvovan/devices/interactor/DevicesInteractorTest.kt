/*
 * Runs DevicesInteractorImpl against a local DevicesEndpoints server that setUp starts fresh for
 * each test, through a Retrofit DevicesService using Gson with the app's date converters. The
 * other collaborators are the real platform clients over the Robolectric application, a DataStore
 * on a new temp file shared by the device and widget preferences, and an analytics interactor that
 * records only sync error types. Tests call the interactor directly, and sometimes the service,
 * then read the results, the backend's answers or the widget preference.
 */
package com.calrovo.galvovan.devices.interactor

import android.app.Activity
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import org.robolectric.RuntimeEnvironment
import backend.devices.DevicesEndpoints
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.analytic.interactor.SyncErrorInfoData
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.cache.AppBackground
import com.calrovo.galvovan.common.gson.LocalDateConverter
import com.calrovo.galvovan.common.gson.LocalDateTimeConverter
import com.calrovo.galvovan.common.interactor.clearInteractorCache
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.common.DeviceDeepLinkProvider
import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.MobileDeviceDataRequest
import com.calrovo.galvovan.devices.network.model.MobileIntradayActivityDataPostRequest
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectNutritionData
import com.calrovo.galvovan.healthconnect.bundle.MealTypeData
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthApiClient
import com.calrovo.galvovan.sharedpreferences.AppWidgetPref
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import com.google.gson.GsonBuilder
import java.io.File
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The devices interactor as the tracker screens call it, against the devices stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class DevicesInteractorTest {
    /**
     * Rebuilt in every setUp, so each test starts from the backend's seed data.
     */
    private lateinit var backend: DevicesEndpoints
    private lateinit var interactor: DevicesInteractorImpl
    /**
     * Kept so a test can post data to the server directly, past the interactor.
     */
    private lateinit var service: DevicesService
    /**
     * Kept so a test can read the steps the interactor writes for the widget.
     */
    private lateinit var widgetPref: AppWidgetPref
    /**
     * Filled only through RecordingAnalytics.logDeviceSyncError, one error type per call.
     */
    private val syncErrors = mutableListOf<String>()

    @Before
    fun setUp() {
        // The cache's expiry policy watches the app's lifecycle; as in the app, it is first touched
        // on the main thread.
        AppBackground.toString()
        // The interactors' in-memory cache is process-wide; this backend starts from its seed.
        runBlocking { clearInteractorCache() }
        backend = DevicesEndpoints()
        // The returned base URL points Retrofit at this test's own backend.
        val base = backend.start(0)
        // LocalDate and LocalDateTime fields are converted by the app's own adapters, matching the
        // format the interactor's models expect.
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
            .create()
        service = Retrofit.Builder().baseUrl(base)
            .addConverterFactory(GsonConverterFactory.create(gson)).build()
            .create(DevicesService::class.java)
        val context: Context = RuntimeEnvironment.getApplication()
        val clock = Clock.systemDefaultZone()
        // No members are overridden, so every flag keeps its interface default.
        val flags = object : TrackerManagerFlags {}
        // With no activity, the clients have nothing to launch screens from.
        val activityProvider = object : ActivityProvider {
            override val activity: Activity? = null
        }
        // Each DataStore gets a new temp file, so stored preferences do not carry over between
        // tests.
        val dataStore = PreferenceDataStoreFactory.create(
            produceFile = { File.createTempFile("devices", ".preferences_pb") }
        )
        // Shares the DataStore with DevicesPref below, so both preferences live in one file.
        widgetPref = AppWidgetPref(dataStore)
        // Arguments are positional and must follow DevicesInteractorImpl's constructor order.
        interactor = DevicesInteractorImpl(
            HostAppConfiguration.UHC,
            DevicesCacheInteractorImpl(),
            service,
            GoogleFitApiClient(context, activityProvider, flags, clock),
            SamsungHealthApiClient(context, activityProvider, clock),
            HealthConnectManager(context),
            DeviceDeepLinkProvider { link -> link.getValue(context.resources) },
            DevicesPref(dataStore),
            ConfigIdProvider("RenewRewards"),
            clock,
            RecordingAnalytics(syncErrors),
            context,
            SchemeProvider("x-rally"),
            AppInfo(applicationId = "app.test", appName = "Test", versionName = "1.0", versionCode = 1),
            flags,
            widgetPref
        )
    }

    @Test
    fun aDataTypeSourceCanOnlyBeALinkedPartner() = runBlocking {
        // garmin is not a linked partner in the seed, so the toggle is refused and asks for the
        // OAuth flow; fitbit is linked, so its toggle goes through.
        val refused = interactor.toggleDataTypeTrackingState("garmin", "activity", true)
        assertFalse(refused.success)
        assertTrue(refused.shouldNavigateOAuthFlow)

        val turnedOff = interactor.toggleDataTypeTrackingState("fitbit", "sleep", false)
        assertTrue(turnedOff.success)
        // Turning a type off removes its entry from the user settings rather than keeping it
        // marked off.
        assertNull(interactor.getDataTypeUserSettings()?.firstOrNull { it.dataType == "sleep" })
    }

    @Test
    fun syncOfAnUnlinkedPartnerIsAFailedDependency() = runBlocking {
        assertEquals(SyncData.FailedDependency, interactor.syncTrackerData("garmin", MobilePartner.UNKNOWN, emptySet(), false))
    }

    @Test
    fun aSyncPutsTodaysStepsFromTheServerOnTheWidget() = runBlocking {
        // ISO form of today's date, the day the posted summary row belongs to.
        val today = LocalDate.now().toString()
        // Posts 6400 steps straight to the server, so only the server holds this value.
        service.postActivityData(
            "rally", "healthconnect",
            MobileIntradayActivityDataPostRequest(summaryData = listOf(MobileDeviceDataRequest(null, "steps", today, 6400.0, null)))
        )
        // The sync result carries 1200 activity units, yet the widget must show the server's 6400,
        // so the widget's steps come from the server and not from this result.
        interactor.setLastSuccessSync(SyncData.Success(LocalDateTime.now(), listOf(UnitTypeResult(UnitType.ACTIVITY, 1200.0))))
        assertEquals("6400", widgetPref.steps.get())
    }

    @Test
    fun aHealthConnectMealIsPostedAsOneServingOfItsEnergy() {
        // Every nutrient but the energy (the sixth field) is left out.
        val constructor = HealthConnectNutritionData::class.java.constructors.single()
        val args = arrayOfNulls<Any>(constructor.parameterCount)
        // The second argument gets the same time as the first.
        args[0] = LocalDateTime.of(2024, 3, 1, 8, 0); args[1] = args[0]; args[5] = 320.0
        // The last three slots are counted from the end, so the name and meal type land in place
        // whatever the parameter count.
        args[args.size - 3] = "Oatmeal"; args[args.size - 2] = MealTypeData.BREAKFAST
        val meal = constructor.newInstance(*args) as HealthConnectNutritionData

        // One meal yields one request; its serving has the quantity "1" as a string and calories
        // equal to the meal's 320.0 energy.
        val serving = getHealthConnectNutritionDataRequest(listOf(meal), "rally", "healthconnect").single().serving!!
        assertEquals("1" to 320.0, serving.quantity to serving.calories)
    }

    @Test
    fun faqsAreFilteredByPartnerAndDataType() = runBlocking {
        // Of the FAQs, only those matching both fitbit and activity come back: one question with
        // one answer.
        val faqs = interactor.getTrackerFAQsContent("fitbit", "activity")
        assertEquals(listOf("How often do my steps sync?"), faqs.map { it.question })
        assertEquals(listOf("Fitbit syncs a few times a day."), faqs.single().answers.map { it.answer })
    }

    /**
     * Analytics that records only device sync errors; every other call does nothing.
     */
    private class RecordingAnalytics(private val errors: MutableList<String>) : AnalyticInteractor {
        override suspend fun onPageNav(amplitudeEventInfo: AmplitudeEventInfo?, adobeEventInfo: AdobeEventInfo?) {}
        override suspend fun onExternalUrl(
            urlString: String,
            clickInfo: ClickInfo?,
            withQueryArgs: Boolean,
            amplitudeEventInfo: AmplitudeEventInfo?,
            adobeEventInfo: AdobeEventInfo?
        ) {}
        override suspend fun onCustomEvent(
            name: String,
            uiSection: String,
            uiElement: String,
            attrs: Map<String, Any>?,
            adobeTriggerInfo: AdobeTriggerInfo?
        ) {}
        override suspend fun logDeviceSyncError(
            message: String,
            correlationId: String,
            errorType: String,
            errorMessage: String,
            errorBody: List<Any>?
        ): Any = errors.add(errorType)
        override suspend fun logNavigateFromDeeplinkError(
            message: String,
            correlationId: String,
            errorType: String,
            errorMessage: String
        ): Any = Unit
        override suspend fun logDeviceDataNotMatchError(
            message: String,
            correlationId: String,
            errorType: String,
            errorMessage: String,
            trackerName: String,
            mobilePartner: String,
            trackerDataType: String,
            syncErrorInfoMap: Map<String, List<SyncErrorInfoData>>,
        ): Any = Unit
        override fun onGoogleFitError(resultCode: Int) {}
        override suspend fun trackPageShown(pageId: String) {}
        override suspend fun collectAnalyticsLifecycleData() {}
        override suspend fun pauseCollectingAnalyticsLifecycleData() {}
    }
}
