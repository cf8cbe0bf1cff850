package com.calrovo.galvovan.user

import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.user.interactor.UserInteractor
import com.calrovo.galvovan.user.interactor.UserProfileData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The member's profile as the started bundle's user interactor puts it together from the profile,
 * session and settings endpoints of the backend stand-in, cached for the screens that ask again.
 */
@RunWith(RobolectricTestRunner::class)
class UserInteractorTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    /** Asks for the profile the way view models do (interactorLaunch), optionally forcing a refresh. */
    private suspend fun profile(forceRefresh: Boolean = false): UserProfileData = coroutineScope {
        lateinit var profile: UserProfileData
        interactorLaunch(forceRefresh = forceRefresh) {
            profile = GlobalContext.get().get<UserInteractor>().userProfile()
        }.join()
        profile
    }

    @Test
    fun theProfileIsCachedUntilARefreshIsForced() = runBlocking {
        app.backend.state().profile.addProperty("profileName", "ada lovelace")

        val user = profile(forceRefresh = true)

        assertEquals("Ada Lovelace", user.firstName)
        assertEquals("uhc", user.primaryPartner)
        assertEquals("acme", user.primaryClient)
        assertEquals("employer", user.primaryAffiliation)

        app.backend.state().profile.addProperty("profileName", "grace")
        assertEquals("Ada Lovelace", profile().firstName)
        assertEquals("Grace", profile(forceRefresh = true).firstName)
        assertEquals("Grace", profile().firstName)
    }
}
