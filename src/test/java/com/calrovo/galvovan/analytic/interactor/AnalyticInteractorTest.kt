/*
 * Builds a Koin container from the library's modules plus a host module, then checks what the
 * analytics interactor hands to each outlet. The host facade appends every event and trigger to
 * lists owned by the test, so assertions read the last entry. A local backend, whose base URL
 * feeds the server environment, records logged errors in its state. setUp replaces the global
 * container before each test resolves the interactor from it, and tearDown stops both the
 * container and the backend.
 */
package com.calrovo.galvovan.analytic.interactor

import backend.RewardsBackend
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CallbackAnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticEvent
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticTrigger
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.di.analyticInteractorModule
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.common.di.commonModule
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.di.networkInfrastructureModule
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import com.galvovan.firebase.services.di.firebaseServiceModule
import com.google.gson.Gson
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
import org.robolectric.RuntimeEnvironment

/**
 * Page and action events, through the library's analytics module, reach the host's callback
 * facade; error logs reach the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticInteractorTest {

    /**
     * Created fresh in setUp and stopped in tearDown for each test.
     */
    private lateinit var backend: RewardsBackend
    /**
     * Filled by the host facade's event callback. JUnit builds a new test instance per method, so
     * entries never carry over between tests.
     */
    private val events = mutableListOf<CombinedAnalyticEvent>()
    private val triggers = mutableListOf<CombinedAnalyticTrigger>()

    @Before
    fun setUp() {
        // The seed state is loaded before start, and the base URL is read only after start.
        backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
        val environment = BackendEnvironment(backend.baseUrl())
        val host = module {
            factory<AppInfo> { AppInfo("com.mobile.uhc", "Rewards", "1.0", 1, isGalvovan = false, isProduction = false) }
            single<ServerEnvironment> { environment }
            // Declared as single, so every module that asks for AnalyticsFacade gets this one
            // recorder writing to the test's lists.
            single<AnalyticsFacade> { CallbackAnalyticsFacade({ events.add(it) }, { triggers.add(it) }) }
            // The token is fixed and refreshToken returns it unchanged, so no token request is
            // made during the tests.
            factory<AuthFacade> {
                object : AuthFacade {
                    override val accessToken: String = "token-ada"
                    override val isAuthorized: Boolean = true
                    override suspend fun refreshToken(): String = accessToken
                }
            }
            factory<EligibilityIdProvider> {
                object : EligibilityIdProvider {
                    override fun eligibilityId(): String = "elig-77"
                }
            }
            factory<LogoutHandler> {
                object : LogoutHandler {
                    override fun onUserUnauthorized(errorMessage: String) = Unit
                }
            }
        }
        stopKoin() // the one MainApplication started
        // Koin allows one global container at a time, so startKoin only succeeds after the earlier
        // container is stopped.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                analyticInteractorModule + commonModule + firebaseServiceModule +
                    networkInfrastructureModule + sharedPreferencesModule + host
            )
        }
    }

    @After
    fun tearDown() {
        // Stops the container first, then the backend, the reverse of the order setUp created them
        // in.
        stopKoin()
        backend.stop()
    }

    @Test
    fun aPageNavReachesTheHostEventCallback() = runBlocking {
        val interactor = GlobalContext.get().get<AnalyticInteractor>()

        interactor.onPageNav(AmplitudeEventInfo(screenName = "rewards_dashboard"))

        // A page navigation produces an event whose page properties carry the screen name as the
        // page name.
        val page = events.last().amplitudeEvent!!.pageProperties!!
        assertEquals("rewards_dashboard", page.pageName)
        assertEquals("Page Nav", events.last().amplitudeEvent!!.eventName)
    }

    @Test
    fun anActionReachesTheHostTriggerCallback() = runBlocking {
        val interactor = GlobalContext.get().get<AnalyticInteractor>()
        // The page nav sets the current screen first, and the trigger check below expects that
        // screen name inside the action's JSON.
        interactor.onPageNav(AmplitudeEventInfo(screenName = "rewards_dashboard"))

        interactor.onCustomEvent(name = "Redeem", uiSection = "carousel", uiElement = "gift card")

        // The trigger is serialised with Gson and searched as text, so the test relies only on the
        // values appearing, not on field names. The section and element appear together as
        // "carousel[gift card]".
        val trigger = Gson().toJson(triggers.last().amplitudeTrigger)
        assertTrue(trigger, trigger.contains("carousel[gift card]"))
        assertTrue(trigger, trigger.contains("rewards_dashboard"))
    }

    @Test
    fun aDeviceSyncErrorIsLoggedOnTheServer() = runBlocking {
        val interactor = GlobalContext.get().get<AnalyticInteractor>()

        interactor.logDeviceSyncError("sync failed", "corr-9", "TIMEOUT", "no answer")

        // The backend keeps every logged error in its state; a count of exactly one means the call
        // posted once.
        val logged = backend.state().loggedErrors
        assertEquals(1, logged.size())
        // The first two arguments, the message and the correlation id, come back as JSON fields of
        // the logged entry.
        assertEquals("corr-9", logged[0].asJsonObject["correlationId"].asString)
        assertEquals("sync failed", logged[0].asJsonObject["message"].asString)
    }
}
