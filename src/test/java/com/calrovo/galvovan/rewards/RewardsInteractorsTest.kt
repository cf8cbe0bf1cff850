package com.calrovo.galvovan.rewards

import backend.RewardsBackend
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.OrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rewards.common.ui.captcha.AttestationCaptchaValidator
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rewards library's interactors as the dashboard, activity details and gift-card screens call
 * them: bundle init with the host's options (Koin from RewardsComponent), against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsInteractorsTest {

    private lateinit var backend: RewardsBackend

    @Before
    fun setUp() {
        backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
        GalvovanRallyRewardsBundle.init(
            RuntimeEnvironment.getApplication(),
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                lineOfBusiness = GalvovanRallyRewardsBundle.LineOfBusiness.ENI,
                playStoreUri = "https://play.example/app",
                hostAppConfiguration = HostAppConfiguration.UHC,
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = { backend.state().eligibilityId },
                rallyIdCallback = { backend.state().rallyId },
                isProduction = false,
            )
        )
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Test
    fun captchaAttestationCompletesTheActivityAndOpensItsDetails() = runBlocking {
        val interactor = get<POInteractor>()
        val before = interactor.getProgramOverview().rewards.first { it.id == "act-captcha" }
        assertEquals(POStatusData.INCOMPLETE, before.status)

        val details = interactor.getPartnerRewardDetail("act-captcha", null, before.activityInfo.configId)
        assertEquals("Read the article, then type the letters shown.", details.templateData?.description)
        val activity = interactor.getSinglePOActivityInfo("act-captcha", before.startDate, null, null, null)
        assertEquals("act-captcha", activity.poActivityData?.id)

        interactor.postActivityAttestation("act-captcha", null)
        val after = interactor.getProgramOverview().rewards.first { it.id == "act-captcha" }
        assertEquals(POStatusData.COMPLETE, after.status)
    }

    @Test
    fun giftCardOrderLowersTheBalance() = runBlocking {
        val giftCards = get<GiftCardsInteractor>()
        val shared = get<SharedRewardsInteractor>()
        val balance = shared.getGiftCardBalance()!!
        val digital = giftCards.getGiftCardBrandsData().brands!!.first { !it.isPhysical }
        val amount = BigDecimal(digital.denominations.first())

        val response = giftCards.postGiftCardOrder(
            GiftCardOrderRequestData(listOf(OrderRequestData(digital.brandId, amount, false)), null)
        )

        assertTrue(response.success)
        assertEquals(0, (balance - amount).compareTo(shared.getGiftCardBalance()))
    }

    @Test
    fun captchaRefusesWrongAndMissingLetters() {
        val validator = AttestationCaptchaValidator("sleep well")
        assertEquals(listOf("SLEEP", "WELL"), validator.captchaWords)
        assertTrue(validator.isValidCaptchaCharInput('S', 0))
        assertFalse(validator.isValidCaptchaCharInput('s', 0))
        assertFalse(validator.isValidCaptchaCharInput('X', 1))
        assertFalse(validator.isValidCaptchaCharInput('L', 9))
        assertFalse(validator.isCaptchaFinished(8))
        assertTrue(validator.isCaptchaFinished(9))
    }
}
