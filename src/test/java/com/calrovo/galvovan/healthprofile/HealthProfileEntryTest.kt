package com.calrovo.galvovan.healthprofile

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.RewardsBackend
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.ui.GalvovanTheme
import com.calrovo.galvovan.healthprofile.bundle.HealthProfileSurveyBundle
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.calrovo.galvovan.network.di.sharedNetworkModule
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import com.galvovan.firebase.services.di.firebaseServiceModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Flow 5 as the host starts it: the bundle's init with the host's options, then the entry fragment
 * for the health profile in an activity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HealthProfileEntryTest {

    private lateinit var backend: RewardsBackend

    @Before
    fun setUp() {
        backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun expectedScore(): String {
        val request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + "services/healthprofile/healthprofile/v3"))
            .header("Authorization", "Bearer " + backend.state().accessToken).GET().build()
        val body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()
        val value = JsonParser.parseString(body).asJsonObject
            .getAsJsonObject("userFacts").getAsJsonObject("healthScore").get("value").asDouble
        return value.toInt().toString()
    }

    @Test
    fun healthProfileShowsTheScoreFromTheBackend() {
        val context = RuntimeEnvironment.getApplication()
        // The program calls this init from the rewards bundle's init, inside the container the
        // rewards component started, after it installed the theme; these are the modules of that
        // container the job reads.
        GalvovanTheme.initialize(context, GalvovanTheme.BaseTheme.UHC)
        startKoin {
            androidContext(context)
            modules(sharedPreferencesModule + sharedNetworkModule + firebaseServiceModule)
        }
        HealthProfileSurveyBundle.init(
            context,
            HealthProfileSurveyBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                hostAppConfiguration = HostAppConfiguration.UHC,
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = null,
                configId = "uhc",
                hostAppTheme = null,
                isProduction = false,
                dismissFragment = null
            )
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().visible().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = HealthProfileSurveyBundle.getInstance()
            .getEntryFragment("uhcZaldatixLong", "UHC Zaldatix Survey", ViewType.HEALTH_PROFILE, true)
        activity.supportFragmentManager.beginTransaction().replace(container.id, fragment, "5").commitNow()

        val expected = expectedScore()
        var shown: String? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 4000)
            shown = activity.findViewById<TextView>(R.id.scale_value)?.text?.toString()
            if (shown == expected) break
            Thread.sleep(100)
        }
        assertEquals(texts(activity.window.decorView).toString(), expected, shown)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
