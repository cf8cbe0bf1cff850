package com.calrovo.galvovan.bundle

import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The host's logout (RewardsNativeModule.logoutUser calls the bundle's userLoggedOut) while the
 * rewards entry is shown: the member's session scope, which holds the carts and caches of the
 * screens, is closed.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsLogoutTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun loggingOutClosesTheMembersSession() {
        app.start()
        val session = GlobalContext.get().getScope("session_scope")

        GalvovanRallyRewardsBundle.getInstance().userLoggedOut()

        assertTrue(session.closed)
        assertNull(GlobalContext.get().getScopeOrNull("session_scope"))
    }
}
