package com.calrovo.galvovan.choicerewards

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.RewardsBackend
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.bundle.RewardsEntryType
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The choice rewards redemption history, reached through its in-app link from the rewards entry
 * (flow 0, the bundle's init pointed at the backend stand-in): the total redeemed is the
 * stand-in's debits (its seeded 50 dollars; the credit does not count).
 */
@RunWith(RobolectricTestRunner::class)
class ChoiceRewardsHistoryTest {
    private lateinit var backend: RewardsBackend
    private lateinit var activity: AppCompatActivity
    private lateinit var entry: RallyRewardsEntryFragment

    @Before
    fun setUp() {
        backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
        GalvovanRallyRewardsBundle.init(
            RuntimeEnvironment.getApplication(),
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                playStoreUri = "",
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = null,
                isProduction = false,
            )
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity = controller.setup().visible().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        entry = GalvovanRallyRewardsBundle.getInstance().getEntryFragment(RewardsEntryType.REWARDS_DASHBOARD)
        activity.supportFragmentManager.beginTransaction().replace(container.id, entry, "rewards").commitNow()
        waitFor(2_000) { false }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /** Runs the main looper and lays the window out until [until] holds or [millis] pass. */
    private fun waitFor(millis: Long = 20_000, until: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 4000)
            if (until()) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(view: View = activity.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun historyShowsTheRedeemedTotal() {
        entry.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("rally-galvovan://rewards/choice/transactions")))
        assertTrue(
            fragments().map { it.javaClass.simpleName }.toString(),
            waitFor { fragments().any { it.javaClass.simpleName == "ChoiceTransactionFragment" && it.isResumed } }
        )
        assertTrue(texts().toString(), waitFor { texts().any { it.contains("$50.00") } })
    }
}
