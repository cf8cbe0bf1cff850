package com.calrovo.galvovan.user

import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.user.interactor.UserInteractor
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
 * session and settings endpoints of the backend stand-in, cached for the session.
 */
@RunWith(RobolectricTestRunner::class)
class UserInteractorTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theProfileIsReadOnceAndKeptInTheInteractorCache() = runBlocking {
        app.backend.state().profile.addProperty("profileName", "ada lovelace")
        val interactor = GlobalContext.get().get<UserInteractor>()

        val user = interactor.userProfile()

        assertEquals("Ada Lovelace", user.firstName)
        assertEquals("uhc", user.primaryPartner)
        assertEquals("acme", user.primaryClient)
        assertEquals("employer", user.primaryAffiliation)

        // A later change on the server is not seen: the interactor answers from its cache.
        app.backend.state().profile.addProperty("profileName", "grace")
        assertEquals("Ada Lovelace", interactor.userProfile().firstName)
    }
}
