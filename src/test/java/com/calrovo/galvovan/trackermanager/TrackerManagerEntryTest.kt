package com.calrovo.galvovan.trackermanager

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.RewardsBackend
import com.calrovo.galvovan.common.cache.AppBackground
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.ThemeType
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import com.calrovo.galvovan.trackermanager.presentation.StartDestination
import java.time.Duration
import org.junit.After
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
 * The tracker hub as a host opens it: init, then the entry fragment for the hub, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerManagerEntryTest {
    private val backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun trackerHubShowsTheSeededTrackers() {
        // The cache's expiry policy watches the app's lifecycle; as in the app (and
        // DevicesInteractorTest), it is first touched on the main thread.
        AppBackground.toString()
        val app = RuntimeEnvironment.getApplication()
        TrackerManagerSDK.init(
            app,
            TrackerManagerSDK.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                configId = "rewards-config",
                hostAppConfiguration = HostAppConfiguration.UHC,
                scheme = "x-rally",
                playStoreUri = "market://details?id=app.test",
                hostAppTheme = ThemeType.UHC,
                isFeatureEnabled = null,
                authTokenCallback = { "token-ada" },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = { "elig-77" },
                isProduction = false,
                lineOfBusiness = UserType.ES
            )
        )
        val theme = app.resources.getIdentifier("Theme.MaterialComponents.Light.NoActionBar", "style", app.packageName)
        assertNotEquals(0, theme)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(theme)
        val activity = controller.setup().get()
        val fragment = TrackerManagerSDK.getInstance().getEntryFragment(StartDestination.TrackerManager()) {}
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        var texts = emptyList<String>()
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts = textsOf(activity.window.decorView)
            if (texts.any { it.contains("Fitbit") }) break
            Thread.sleep(50)
        }
        assertTrue("hub texts: $texts; requests: ${backend.received().map { it.method + " " + it.path }}", texts.any { it.contains("Fitbit") })
    }

    private fun textsOf(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
