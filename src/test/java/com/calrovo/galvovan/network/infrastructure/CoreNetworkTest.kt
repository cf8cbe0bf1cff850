/*
 * Loads the library's own Koin network modules together with a host module of fakes and calls real
 * services against a local RewardsBackend. setUp starts the backend first, since its base URL
 * feeds BackendEnvironment, then replaces any running Koin context with these modules. The fakes
 * read the token and collect logout callbacks through fields of the test, so a test can change the
 * token before resolving a service.
 */
package com.calrovo.galvovan.network.infrastructure

import org.robolectric.RuntimeEnvironment
import backend.RewardsBackend
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.common.di.commonModule
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.di.sharedNetworkModule
import com.calrovo.galvovan.network.infrastructure.di.networkInfrastructureModule
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.user.SessionService
import com.calrovo.galvovan.network.user.ChimeraService
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import com.galvovan.firebase.services.di.firebaseServiceModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The library's own network modules, loaded as RewardsComponent loads them, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CoreNetworkTest {

    /**
     * Started fresh in setUp and stopped in tearDown, after Koin.
     */
    private lateinit var backend: RewardsBackend
    /**
     * Read by the fake AuthFacade on each access, so changing it affects the next request.
     */
    private var token = "token-ada"
    /**
     * Error messages passed to the fake LogoutHandler, one entry per call.
     */
    private val unauthorized = mutableListOf<String>()

    @Before
    fun setUp() {
        backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
        val environment = BackendEnvironment(backend.baseUrl())
        val host = module {
            factory<AppInfo> { AppInfo("com.mobile.uhc", "Rewards", "1.0", 1, isGalvovan = false, isProduction = false) }
            single<ServerEnvironment> { environment }
            factory<AuthFacade> {
                object : AuthFacade {
                    override val accessToken: String get() = token
                    override val isAuthorized: Boolean get() = true
                    /**
                     * The refresh hands back the same token, so an "expired" token stays rejected
                     * after a retry.
                     */
                    override suspend fun refreshToken(): String = token
                }
            }
            factory<EligibilityIdProvider> {
                object : EligibilityIdProvider {
                    override fun eligibilityId(): String = "elig-77"
                }
            }
            factory<LogoutHandler> {
                object : LogoutHandler {
                    override fun onUserUnauthorized(errorMessage: String) {
                        unauthorized.add(errorMessage)
                    }
                }
            }
        }
        stopKoin() // the one MainApplication started
        // startKoin throws if a context is already running, which is why the one above is stopped
        // first.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The modules are joined into one list with `+`; the host module supplies the
            // dependencies the library modules expect from a host.
            modules(
                commonModule + firebaseServiceModule + networkInfrastructureModule +
                    sharedNetworkModule + sharedPreferencesModule + host
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun sessionInfoComesFromTheBackendWithTheAuthAndEligibilityHeaders() = runBlocking {
        val session = GlobalContext.get().get<SessionService>().getSessionInfo()

        assertEquals("rally-1001", session.rallyId.id)
        // The session request is the last one the backend received, so its headers are read from
        // there.
        val request = backend.received().last()
        assertEquals("Bearer token-ada", request.header("Authorization"))
        assertEquals("elig-77", request.header("X-Rally-EligibilityId"))
        assertEquals("test-key", request.header("apikey"))
    }

    @Test
    fun profileIsReadFromTheBackendState() = runBlocking {
        // The backend's state is changed before the request, so the value 950 can only come from
        // the backend.
        backend.state().profile.addProperty("coins", 950)

        val profile = GlobalContext.get().get<ChimeraService>().getUserProfile()

        assertEquals("Ada", profile.profileName)
        assertEquals(950, profile.coins)
    }

    @Test
    fun aRejectedTokenEndsInTheUnauthorizedCallback() = runBlocking {
        // Set before the service is resolved and called, so the very first request carries the
        // rejected token.
        token = "expired"

        // runCatching keeps the thrown error, so the test can inspect it instead of failing.
        val error = runCatching { GlobalContext.get().get<SessionService>().getSessionInfo() }.exceptionOrNull()

        assertTrue(error is HttpException)
        assertEquals(401, (error as HttpException).code())
        // Exactly one callback: the 401 reached the logout handler once.
        assertEquals(1, unauthorized.size)
    }
}
