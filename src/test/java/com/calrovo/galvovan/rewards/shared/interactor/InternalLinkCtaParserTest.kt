package com.calrovo.galvovan.rewards.shared.interactor

import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A server's call-to-action path (a reward's activity link) becomes the in-app link the reward
 * screens follow: whole paths, one trailing slash allowed, ids taken from the path; anything else
 * is left to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class InternalLinkCtaParserTest {
    private val parser = InternalLinkCtaParser(BackendEnvironment("http://127.0.0.1/"), ProductAuthorizationConfig())
    private val provider = InternalDeepLinkProvider(RuntimeEnvironment.getApplication().resources)

    /** The in-app link [cta] opens, or the parser's other answer as text. */
    private fun opens(cta: String): String = when (val result = parser.parse(cta)) {
        is InternalLinkCtaParser.Result.Success -> provider.valueOf(result.internalDeepLink)
        else -> result.toString()
    }

    @Test
    fun serverPathsBecomeInAppLinks() {
        val joinActivities = provider.valueOf(InternalDeepLink.HealthActivity.LandingScreen("joinactivities"))
        assertEquals(joinActivities, opens("/missions/"))
        assertEquals(joinActivities, opens("/challenges"))
        assertEquals(provider.valueOf(InternalDeepLink.HealthActivity.LandingScreen("myactivities")), opens("/challenges/private"))
        assertEquals(provider.valueOf(InternalDeepLink.Missions.Detail("42")), opens("/missions/details/42/"))
        assertEquals(provider.valueOf(InternalDeepLink.Missions.About("sleep-well")), opens("/missions/about/sleep-well"))
        assertEquals(provider.valueOf(InternalDeepLink.TrackerManagerBridge.TrackerManagerHolder()), opens("/rewards/connect-your-device/sync/"))
        assertEquals(provider.valueOf(InternalDeepLink.Fpc.Screen("FindCareLandingPage")), opens("/care"))

        // A query, a second slash or an unknown path is no in-app link.
        assertEquals(InternalLinkCtaParser.Result.NoMatchFound.toString(), opens("/survey?from=reward"))
        assertEquals(InternalLinkCtaParser.Result.NoMatchFound.toString(), opens("/dashboard//"))
        assertEquals(InternalLinkCtaParser.Result.NoMatchFound.toString(), opens("/rewards/gift-cards"))
    }
}
