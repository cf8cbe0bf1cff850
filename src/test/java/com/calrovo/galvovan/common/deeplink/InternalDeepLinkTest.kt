/*
 * Checks three routes into in-app links: InternalDeepLinkProvider renders typed links by filling
 * the app's resource templates, RewardsSection.parse turns a section string into an enum or null,
 * and InternalDeepLinkUtil.deepLink maps server call-to-action paths to typed links. The provider
 * reads the Robolectric application's resources, so the templates come from the app's own strings.
 */
package com.calrovo.galvovan.common.deeplink

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Links built from the app's link templates, and server call-to-action paths parsed into links.
 */
@RunWith(RobolectricTestRunner::class)
class InternalDeepLinkTest {

    private val provider =
        InternalDeepLinkProvider(RuntimeEnvironment.getApplication().resources)

    @Test
    fun aLinkFillsItsTemplate() {
        // Only missionId and from are passed, yet the rendered link must still carry
        // showNotification=false.
        val link = provider.valueOf(InternalDeepLink.Missions.Detail("m-7", from = "dashboard"))

        assertTrue(link, link.contains("missionId=m-7"))
        assertTrue(link, link.contains("from=dashboard"))
        assertTrue(link, link.contains("showNotification=false"))
    }

    @Test
    fun rewardsSectionsParseByNameOrValue() {
        // "RallyRewards" is the section's value form and "EMPLOYER_REWARDS" its enum name; both
        // must parse.
        assertEquals(InternalDeepLink.RewardsSection.RALLY_REWARDS, InternalDeepLink.RewardsSection.parse("RallyRewards"))
        assertEquals(InternalDeepLink.RewardsSection.EMPLOYER_REWARDS, InternalDeepLink.RewardsSection.parse("EMPLOYER_REWARDS"))
        assertNull(InternalDeepLink.RewardsSection.parse("unknown"))
    }

    @Test
    fun callToActionPathsBecomeLinks() {
        // A trailing slash still resolves to the bare Missions link object.
        assertEquals(InternalDeepLink.Missions, InternalDeepLinkUtil.deepLink("/missions/"))
        // The two links are compared after rendering, so the path's trailing slash and its id
        // segment "42" must yield the same string as a Detail built directly.
        assertEquals(
            provider.valueOf(InternalDeepLink.Missions.Detail("42")),
            provider.valueOf(InternalDeepLinkUtil.deepLink("/missions/details/42/")!!)
        )
        // Only the link's type is checked here, not its contents.
        assertTrue(InternalDeepLinkUtil.deepLink("/rewards/connect-your-device/sync") is InternalDeepLink.Devices.TrackerManager)
        assertNull(InternalDeepLinkUtil.deepLink("/elsewhere"))
    }
}
