/*
 * Builds Retrofit service proxies for the app's backend APIs, each bound to a base URL read from
 * the injected ServerEnvironment. Three lazily built OkHttp clients share timeouts, the
 * certificate pinner and the logging interceptors, but differ in which analytics, signing and auth
 * interceptors they carry. The private createRetrofit helpers pair one of those clients with the
 * shared Gson instance, and each create method picks a base URL and a helper and lets Retrofit
 * generate the interface. Koin must be started before any injected member is first read, because
 * each is resolved on first access.
 */
package com.calrovo.galvovan.network.util

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.calrovo.galvovan.common.util.BuildUtil
import com.calrovo.galvovan.network.ext.registerAllThreeTenGsonAdapter
import com.calrovo.galvovan.network.interceptor.AddAccessTokenInterceptor
import com.calrovo.galvovan.network.interceptor.AddSignatureAndHeadersInterceptor
import com.calrovo.galvovan.network.interceptor.AnalyticsInterceptor
import com.calrovo.galvovan.network.interceptor.AuthInterceptorsProvider
import com.calrovo.galvovan.network.model.registerSurveyApiTypeAdapters
import com.calrovo.galvovan.network.model.mock.MockChallengeDataUtil
import com.calrovo.galvovan.network.server.ServerEnvironment
import com.calrovo.galvovan.network.benefits.ArcadeService
import com.calrovo.galvovan.network.benefits.CampaignService
import com.calrovo.galvovan.network.services.ChallengesService
import com.calrovo.galvovan.network.benefits.CrossCarrierService
import com.calrovo.galvovan.rewards.network.DashboardConfigService
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.rewards.network.DonationsService
import com.calrovo.galvovan.network.services.FeatureFlaggingService
import com.calrovo.galvovan.rewards.network.GymCheckInService
import com.calrovo.galvovan.network.benefits.IdCardService
import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.network.location.LocationService
import com.calrovo.galvovan.network.services.LoggingService
import com.calrovo.galvovan.rewards.network.MarketplaceService
import com.calrovo.galvovan.network.benefits.MemberService
import com.calrovo.galvovan.network.services.MissionsService
import com.calrovo.galvovan.network.services.NpsService
import com.calrovo.galvovan.network.benefits.PlanService
import com.calrovo.galvovan.network.services.ProductAuthorizationService
import com.calrovo.galvovan.network.services.RallyAgeService
import com.calrovo.galvovan.network.services.RallyLabsService
import com.calrovo.galvovan.rewards.network.RallyRewardsService
import com.calrovo.galvovan.network.user.RegistrationService
import com.calrovo.galvovan.network.services.RewardsService
import com.calrovo.galvovan.network.user.SessionService
import com.calrovo.galvovan.network.infrastructure.logging.SplunkService
import com.calrovo.galvovan.network.services.SsoLinkService
import com.calrovo.galvovan.network.services.SsoRedirectService
import com.calrovo.galvovan.network.services.StrideService
import com.calrovo.galvovan.network.services.SupportService
import com.calrovo.galvovan.network.services.SurveyService
import com.calrovo.galvovan.network.services.SweepstakesService
import com.calrovo.galvovan.network.services.UserService
import com.calrovo.galvovan.network.services.ZenplayService
import com.calrovo.galvovan.network.services.mock.MockChallengesService
import com.calrovo.galvovan.sharedpreferences.LocalePref

import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

/**
 * As a Kotlin object this is one process-wide instance, so the lazily built clients are shared by
 * every service created here.
 */
internal object NetworkHelper : KoinComponent {

    /**
     * Resolved by Koin on first read, not when the object is initialized; every base URL below
     * comes from here.
     */
    internal val server by inject<ServerEnvironment>()

    /**
     * Its list of interceptors is added last to all three clients, after the signing and auth
     * interceptors.
     */
    private val loggingInterceptorsProvider by inject<LoggingInterceptorsProvider>()

    /**
     * Its interceptors go only into okHttpClient; the other two clients leave them out.
     */
    private val authInterceptorsProvider by inject<AuthInterceptorsProvider>()

    private val localePref by inject<LocalePref>()

    /**
     * Built once and shared by all three clients. During the TLS handshake with the listed host,
     * OkHttp accepts the connection only if one of these pins matches a certificate in the chain;
     * other hosts are not pinned.
     */
    private val certificatePinner by lazy {
        CertificatePinner.Builder()
            .add("api.service.example", "sha1/fxNmTUq3kupTpBMmVKdSw5+ug0w=")
            .add("api.service.example", "sha1/UbxPdxcIz+UJ3enqpVSOkcBneFM=")
            .add("api.service.example", "sha1/1S4TwavjSdrotJWU73w4Q2BkZr0=")
            .build()
    }

    /**
     * Default client for most services. `by lazy` builds it on first access and, being
     * synchronized by default, builds it only once even under concurrent first use.
     */
    internal val okHttpClient by lazy {
        OkHttpClient.Builder().run {
            // Each timeout is 10 seconds and applies per phase (connect, each read, each write),
            // not to the whole call.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)

            // OkHttp runs application interceptors in the order added on the way out and in
            // reverse order for the response. The request therefore passes analytics, then signing
            // and headers, then auth, then logging, so logging sees every header added before it.
            addInterceptor(AnalyticsInterceptor())
            addInterceptor(AddSignatureAndHeadersInterceptor(server, localePref))
            // Adds however many auth interceptors the provider supplies, in list order; an empty
            // list leaves the client without auth.
            authInterceptorsProvider.authInterceptors.forEach { authInterceptor ->
                addInterceptor(authInterceptor)
            }
            loggingInterceptorsProvider.loggingInterceptors.forEach { loggingInterceptor ->
                addInterceptor(loggingInterceptor)
            }
            certificatePinner(certificatePinner)
            build()
        }
    }

    /**
     * Like [okHttpClient], but without the auth interceptors, for requests made without
     * an access token.
     */
    internal val okHttpClientNoAuth by lazy {
        // Same setup as okHttpClient with the auth loop removed; used by createRetrofitNoAuth.
        OkHttpClient.Builder().run {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)

            addInterceptor(AnalyticsInterceptor())
            addInterceptor(AddSignatureAndHeadersInterceptor(server, localePref))
            loggingInterceptorsProvider.loggingInterceptors.forEach { loggingInterceptor ->
                addInterceptor(loggingInterceptor)
            }
            certificatePinner(certificatePinner)
            build()
        }
    }

    /**
     * Used only for the analytics-reporting service. It leaves out AnalyticsInterceptor and
     * replaces the provider's auth interceptors with AddAccessTokenInterceptor.
     */
    internal val okHttpClientForAnalyticsReporting by lazy {
        OkHttpClient.Builder().run {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)

            addInterceptor(AddSignatureAndHeadersInterceptor(server, localePref))
            // Added after signing, so the access token is applied to a request that already
            // carries the signature and headers.
            addInterceptor(AddAccessTokenInterceptor)
            loggingInterceptorsProvider.loggingInterceptors.forEach { loggingInterceptor ->
                addInterceptor(loggingInterceptor)
            }
            certificatePinner(certificatePinner)
            build()
        }
    }

    /**
     * Built eagerly when the object is initialized, unlike the clients, and shared by every
     * converter factory and by the mock challenge data.
     */
    private val gson: Gson = GsonBuilder()
        .registerSurveyApiTypeAdapters()
        .registerAllThreeTenGsonAdapter()
        .create()

    /**
     * Each create method builds a fresh Retrofit and proxy on every call; nothing is cached here,
     * though all of them share the same client and Gson.
     */
    internal fun createRegistrationService(): RegistrationService {
        return createRetrofit(server.baseMobileApiUrl)
            .create(RegistrationService::class.java)
    }

    internal fun createSurveyService(): SurveyService {
        return createRetrofit(server.baseSurveyUrl)
            .create(SurveyService::class.java)
    }

    internal fun createSessionService(): SessionService {
        return createRetrofit(server.baseAdvantageUrl)
            .create(SessionService::class.java)
    }

    internal fun createProductAuthorizationService(): ProductAuthorizationService {
        return createRetrofit(server.baseServicesUrl)
            .create(ProductAuthorizationService::class.java)
    }

    /**
     * Uses the client without auth interceptors, so requests from this service carry no auth added
     * by the provider's interceptors.
     */
    internal fun createSupportService(): SupportService {
        return createRetrofitNoAuth(server.baseFeedbackUrl)
            .create(SupportService::class.java)
    }

    internal fun createLoggingService(): LoggingService {
        return createRetrofit(server.baseAdvantageUrl)
            .create(LoggingService::class.java)
    }

    internal fun createMemberService(): MemberService {
        return createRetrofit(server.baseCareUrl)
            .create(MemberService::class.java)
    }

    internal fun createUserService(): UserService {
        return createRetrofit(server.baseAdvantageUrl)
            .create(UserService::class.java)
    }

    internal fun createRallyAgeService(): RallyAgeService {
        return createRetrofit(server.baseRallyAgeUrl)
            .create(RallyAgeService::class.java)
    }

    internal fun createZenplayService(): ZenplayService {
        return createRetrofit(server.baseZenplayUrl)
            .create(ZenplayService::class.java)
    }

    internal fun createIdCardService(): IdCardService {
        return createRetrofit(server.baseArcadeUrl)
            .create(IdCardService::class.java)
    }

    internal fun createPlanService(): PlanService {
        return createRetrofit(server.baseCareUrl)
            .create(PlanService::class.java)
    }

    internal fun createCampaignService(): CampaignService {
        return createRetrofit(server.baseCampaignUrl)
            .create(CampaignService::class.java)
    }

    internal fun createRewardsService(): RewardsService {
        return createRetrofit(server.baseAdvantageMobileEdgeUrl)
            .create(RewardsService::class.java)
    }

    internal fun createArcadeService(): ArcadeService {
        return createRetrofit(server.baseArcadeUrl)
            .create(ArcadeService::class.java)
    }

    /**
     * Makes no network calls; it returns a ChallengesService backed by MockChallengeDataUtil,
     * which gets the context and the shared Gson.
     */
    internal fun createChallengesMockService(context: Context): ChallengesService {
        return MockChallengesService(MockChallengeDataUtil(context, gson))
    }

    /**
     * Also goes through the no-auth client.
     */
    internal fun createFeatureFlaggingService(): FeatureFlaggingService {
        return createRetrofitNoAuth(server.baseFeatureFlaggingUrl)
            .create(FeatureFlaggingService::class.java)
    }

    internal fun createStrideService(): StrideService {
        return createRetrofit(server.baseServicesUrl)
            .create(StrideService::class.java)
    }

    internal fun createRallyRewardsService(): RallyRewardsService {
        return createRetrofit(server.baseRewardsUrl)
            .create(RallyRewardsService::class.java)
    }

    internal fun createMarketplaceService(): MarketplaceService {
        return createRetrofit(server.baseServicesUrl)
            .create(MarketplaceService::class.java)
    }

    internal fun createSsoLinkService(): SsoLinkService {
        return createRetrofit(server.baseAccountsUrl + "auth/")
            .create(SsoLinkService::class.java)
    }

    internal fun createIncentivesService(): IncentivesService {
        return createRetrofit(server.baseServicesUrl)
            .create(IncentivesService::class.java)
    }

    internal fun createDashboardConfigService(): DashboardConfigService {
        return createRetrofit(server.baseAdvantageUrl)
            .create(DashboardConfigService::class.java)
    }

    internal fun createDevicesService(): DevicesService {
        return createRetrofit(server.baseServicesUrl)
            .create(DevicesService::class.java)
    }

    internal fun createGymCheckInService(): GymCheckInService {
        return createRetrofit(server.baseServicesUrl)
            .create(GymCheckInService::class.java)
    }

    internal fun createChallengesService(): ChallengesService {
        return createRetrofit(server.baseServicesUrl)
            .create(ChallengesService::class.java)
    }

    internal fun createLocationService(): LocationService {
        return createRetrofit(server.baseCareUrl)
            .create(LocationService::class.java)
    }

    /**
     * The one service routed through okHttpClientForAnalyticsReporting.
     */
    internal fun createSplunkService(): SplunkService {
        return createRetrofitForAnalyticsReporting(server.baseAdvantageUrl)
            .create(SplunkService::class.java)
    }

    internal fun createMissionsService(): MissionsService {
        return createRetrofit(server.baseServicesUrl)
            .create(MissionsService::class.java)
    }

    internal fun createNpsService(): NpsService {
        return createRetrofit(server.baseNpsUrl)
            .create(NpsService::class.java)
    }

    internal fun createRallyLabsService(): RallyLabsService {
        return createRetrofit(server.baseAdvantageUrl)
            .create(RallyLabsService::class.java)
    }

    internal fun createSweepstakesService(): SweepstakesService {
        return createRetrofit(server.baseServicesUrl)
            .create(SweepstakesService::class.java)
    }

    fun createSsoRedirectService(): SsoRedirectService {
        // newBuilder copies okHttpClient's settings, interceptors and pinner and shares its
        // connection pool and dispatcher. With both redirect flags off, a 3xx response reaches the
        // caller with its Location header instead of being followed.
        val modifiedClient = okHttpClient.newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()

        return Retrofit.Builder().run {
            // Repeats the createRetrofit setup by hand because those helpers accept only a URL and
            // always use one of the fixed clients.
            validateEagerly(BuildUtil.isInternal)
            baseUrl((server.baseAccountsUrl + "auth/").toHttpUrl())
            client(modifiedClient)
            addConverterFactory(GsonConverterFactory.create(gson))
            build()
        }.create(SsoRedirectService::class.java)
    }

    internal fun createCrossCarrierService(): CrossCarrierService {
        return createRetrofit(server.baseAdvantageUrl)
            .create(CrossCarrierService::class.java)
    }

    internal fun createDonationsService(): DonationsService {
        return createRetrofit(server.baseServicesUrl)
            .create(DonationsService::class.java)
    }

    /**
     * Retrofit requires a base URL whose path ends in "/", and toHttpUrl throws
     * IllegalArgumentException on a malformed string, so a bad ServerEnvironment value fails here
     * when the service is created.
     */
    private fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder().run {
            // When BuildUtil.isInternal is true, Retrofit checks every method of the interface
            // during create(), so a badly annotated method fails at once instead of on its first
            // call.
            validateEagerly(BuildUtil.isInternal)
            baseUrl(url.toHttpUrl())
            client(okHttpClient)
            // A new converter factory is made on each call, but each one wraps the same Gson with
            // the survey and ThreeTen adapters.
            addConverterFactory(GsonConverterFactory.create(gson))
            build()
        }
    }

    /**
     * Same as createRetrofit but bound to okHttpClientNoAuth.
     */
    private fun createRetrofitNoAuth(url: String): Retrofit {
        return Retrofit.Builder().run {
            validateEagerly(BuildUtil.isInternal)
            baseUrl(url.toHttpUrl())
            client(okHttpClientNoAuth)
            addConverterFactory(GsonConverterFactory.create(gson))
            build()
        }
    }

    /**
     * Same as createRetrofit but bound to okHttpClientForAnalyticsReporting.
     */
    private fun createRetrofitForAnalyticsReporting(url: String): Retrofit {
        return Retrofit.Builder().run {
            validateEagerly(BuildUtil.isInternal)
            baseUrl(url.toHttpUrl())
            client(okHttpClientForAnalyticsReporting)
            addConverterFactory(GsonConverterFactory.create(gson))
            build()
        }
    }
}
