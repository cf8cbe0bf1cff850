/*
 * Starts the harness before each test and stops it after. Each test takes an SSO interactor from
 * the global Koin context and parses the links it returns with Uri, so host, path and query
 * parameters can be checked against the registered authorization URL. The first test also checks
 * the token request the backend recorded.
 */
package com.calrovo.galvovan.redirect

import android.net.Uri
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.rallyrewards.interactor.RewardsSsoInteractor
import com.calrovo.galvovan.redirect.interactor.SsoRedirectInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Links to vendors and to the member's other sites go through the auth server's SSO pages, as the
 * started bundle builds them against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VendorSsoTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    /**
     * Read from Koin on each call, so the checks follow whatever environment the started harness
     * registered.
     */
    private fun authorizationUrl() = GlobalContext.get().get<ServerEnvironment>().authorizationUrl

    @Test
    fun theGiftCardVendorOpensWithAnInternalSsoToken() = runBlocking {
        val link = Uri.parse(GlobalContext.get().get<RewardsSsoInteractor>().getReloadableGiftCardSsoUrl())

        // The link must begin at the authorization URL and its path must end at the direct SSO
        // endpoint; on failure the whole link is printed.
        assertTrue(link.toString(), link.toString().startsWith(authorizationUrl()) && link.path!!.endsWith("/sso/v1/direct"))
        assertEquals("sso-uhcDigital-1", link.getQueryParameter("sso-token"))
        assertTrue(link.toString(), link.getQueryParameter("deeplink")!!.contains("/medicare/rewards/gift-cards"))
        // last takes the most recent token request, the one this call made, to check the bearer
        // header and the requested target.
        val asked = app.backend.received().last { it.path.endsWith("sso/v1/token/internalsso") }
        assertEquals("Bearer token-ada", asked.header("Authorization"))
        assertTrue(asked.body, asked.body.contains("sso-in/MNRGIFTCARD"))
    }

    @Test
    fun sitesOfTheMemberGoThroughTheDirectSsoPage() {
        val redirect = GlobalContext.get().get<SsoRedirectInteractor>()

        // A rewards-site address is wrapped in the direct page; the original URL comes back
        // unchanged as deeplink, together with a rally-caller parameter.
        val direct = Uri.parse(redirect.redirectIfWerallyDomain("https://rewards.werally.com/auctions"))
        assertTrue(direct.toString(), direct.toString().startsWith(authorizationUrl()) && direct.path!!.endsWith("sso/v1/direct"))
        assertEquals("https://rewards.werally.com/auctions", direct.getQueryParameter("deeplink"))
        assertTrue(direct.getQueryParameter("rally-caller") != null)

        // The accounts host is not wrapped: it keeps its host and only gains rally-caller.
        val accounts = Uri.parse(redirect.redirectIfWerallyDomain("https://accounts.werally.com/profile"))
        assertEquals("accounts.werally.com", accounts.host)
        assertTrue(accounts.getQueryParameter("rally-caller") != null)

        // Any other host comes back as the same string.
        assertEquals("https://vendor.example/shop", redirect.redirectIfWerallyDomain("https://vendor.example/shop"))
    }
}
