package com.calrovo.galvovan.ucard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.RewardsBackend
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.bundle.RewardsEntryType
import com.calrovo.galvovan.common.cache.AppBackground
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.ucard.presentation.hub.UCardHubFragment
import com.calrovo.galvovan.ucardenhance.presentation.hub.MyCardsHubFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Both card hubs as the host opens them: the bundle's init, then the entry fragment for the
 * U_CARD_HUB / FLEX_CARD_HUB entry types, against the backend stand-in. The flag
 * enableUcard2023Experience picks the classic hub or the "My cards" hub.
 */
@RunWith(RobolectricTestRunner::class)
class CardHubEntryTest {
    private val backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun open(entryType: RewardsEntryType, flags: Set<String>): AppCompatActivity {
        AppBackground.toString()
        val app = RuntimeEnvironment.getApplication()
        GalvovanRallyRewardsBundle.init(
            app,
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                playStoreUri = "market://details?id=app.test",
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = { backend.state().eligibilityId },
                isFeatureEnabled = { it in flags },
                rallyIdCallback = { backend.state().rallyId },
                isProduction = false,
            )
        )
        val theme = app.resources.getIdentifier("Theme.MaterialComponents.Light.NoActionBar", "style", app.packageName)
        assertNotEquals(0, theme)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(theme)
        val activity = controller.setup().get()
        val fragment = GalvovanRallyRewardsBundle.getInstance().getEntryFragment(entryType)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun waitFor(activity: AppCompatActivity, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun classicHubShowsThePurseBalancesFromTheStandIn() {
        val activity = open(RewardsEntryType.U_CARD_HUB, emptySet())
        // otc: 150.00 deposited, 23.47 spent, 5.99 returned
        waitFor(activity) { textsOf(activity.window.decorView).any { it.contains("132.52") } }
        val texts = textsOf(activity.window.decorView)
        assertTrue(fragments(activity.supportFragmentManager).any { it is UCardHubFragment })
        assertTrue("hub texts: $texts; requests: ${requests()}", texts.any { it.contains("132.52") })
    }

    @Test
    fun myCardsHubShowsBothCardsFromTheStandIn() {
        val activity = open(RewardsEntryType.FLEX_CARD_HUB, setOf("enableUcard2023Experience"))
        var hub: MyCardsHubFragment? = null
        waitFor(activity) {
            hub = fragments(activity.supportFragmentManager).filterIsInstance<MyCardsHubFragment>().firstOrNull()
            hub?.viewModel?.content?.flexCardContent != null
        }
        val content = hub?.viewModel?.content
        assertTrue("content: $content; requests: ${requests()}", content?.showTab == true)
        // the seeded dual card: the U card total leaves out the flex purse, the flex card shows it
        assertTrue(content!!.uCardContent!!.balanceCardContent.totalBalance.contains("287.67"))
        assertTrue(content.flexCardContent!!.balanceCardContent.totalBalance.contains("295.0"))
        // the FLEX_CARD_HUB entry opens on the flex card's tab
        assertEquals(1, hub!!.viewModel.curTabIndex.value)
    }

    private fun requests() = backend.received().map { it.method + " " + it.path }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun textsOf(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
