package com.calrovo.galvovan.minisurvey

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.RewardsBackend
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.ui.GalvovanTheme
import com.calrovo.galvovan.healthactivity.shared.interactor.di.sharedHealthActivityInteractorModule
import com.calrovo.galvovan.healthprofile.bundle.HealthProfileSurveyBundle
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.minisurvey.bundle.MiniSurveyBundle
import com.calrovo.galvovan.minisurvey.presentation.ErrorPageContent
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.InterstitialPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyFragment
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyPageContent
import com.calrovo.galvovan.minisurvey.presentation.MultiSelectPageContent
import com.calrovo.galvovan.minisurvey.presentation.SingleSelectPageContent
import com.calrovo.galvovan.network.di.sharedNetworkModule
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import com.galvovan.firebase.services.di.firebaseServiceModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Flow 4 as the host starts it: the health survey bundle's entry fragment for the mini survey,
 * answered page by page against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MiniSurveyEntryTest {

    private val backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun find(manager: FragmentManager): MiniSurveyFragment? {
        for (fragment: Fragment in manager.fragments) {
            if (fragment is MiniSurveyFragment) return fragment
            find(fragment.childFragmentManager)?.let { return it }
        }
        return null
    }

    private inline fun <reified T : MiniSurveyPageContent> waitForPage(activity: AppCompatActivity): Pair<MiniSurveyFragment, T> {
        var last: Any? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = find(activity.supportFragmentManager)
            last = fragment?.viewModel?.content?.currentPage
            if (last is T) return fragment!! to last
            Thread.sleep(50)
        }
        throw AssertionError("expected a ${T::class.simpleName}, page is $last")
    }

    @Test
    fun answersGoToTheBackendPageByPageAndAnOutOfRangeNumberIsHeldBack() {
        val context = RuntimeEnvironment.getApplication()
        GalvovanTheme.initialize(context, GalvovanTheme.BaseTheme.UHC)
        // modules of the container that the rewards component starts in the program
        startKoin {
            androidContext(context)
            modules(sharedPreferencesModule + sharedNetworkModule + firebaseServiceModule + sharedHealthActivityInteractorModule)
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
        // the rewards bundle's init, which the program runs, follows with the mini survey's
        MiniSurveyBundle.init(
            context,
            MiniSurveyBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                hostAppConfiguration = HostAppConfiguration.UHC,
                dismissFragment = null,
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                eligibilityIdCallback = null,
                unauthorizedCallback = null,
                scheme = "x-rally",
                configId = "uhc",
                isProduction = false
            )
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().visible().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val entry = HealthProfileSurveyBundle.getInstance()
            .getEntryFragment("uhcZaldatixLong", "UHC Zaldatix Survey", ViewType.MINI_SURVEY, false)
        activity.supportFragmentManager.beginTransaction().replace(container.id, entry, "4").commitNow()

        val (survey, welcome) = waitForPage<InterstitialPageContent>(activity)
        survey.viewModel.onContinueClick(welcome)
        val sleep = waitForPage<SingleSelectPageContent>(activity).second
        assertEquals("How many hours do you sleep?", sleep.title)
        survey.viewModel.onContinueClick(sleep, "sleep6to8")
        val activities = waitForPage<MultiSelectPageContent>(activity).second
        survey.viewModel.onContinueClick(activities, setOf("walk", "swim"))
        val pressure = waitForPage<InputPageContent>(activity).second

        // a systolic reading above the page's maximum stays on the device
        val sent = backend.received().size
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "300", "diastolic" to "80"))
        waitForPage<ErrorPageContent>(activity)
        assertEquals(sent, backend.received().size)

        // the last answer completes the survey
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "120", "diastolic" to "80"))
        val deadline = System.currentTimeMillis() + 20_000
        while (backend.state().surveyStatus != "completedSurvey" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("completedSurvey", backend.state().surveyStatus)
    }
}
