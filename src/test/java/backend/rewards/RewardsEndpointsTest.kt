package backend.rewards

import backend.RewardsBackend

import com.calrovo.galvovan.common.gson.CustomLocalDateTimeConverter
import com.calrovo.galvovan.network.infrastructure.interceptor.EligibilityIdHeader
import com.calrovo.galvovan.network.rewards.SharedRewardsService
import com.calrovo.galvovan.network.rewards.model.POStatusResponse
import com.calrovo.galvovan.rewards.network.DashboardConfigService
import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.rewards.network.ProgramOverviewService
import com.calrovo.galvovan.rewards.network.RallyRewardsService
import com.calrovo.galvovan.rewards.network.model.EnrollmentStatusRequest
import com.calrovo.galvovan.rewards.network.model.GiftCardOrder
import com.calrovo.galvovan.rewards.network.model.GiftCardOrderRequest
import com.google.gson.GsonBuilder
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/**
 * The rewards services of the library against the backend stand-in on loopback (its rewards routes): balances, the
 * gift-card order, activity attestation and enrollment, with the rules the stand-in keeps.
 */
class RewardsEndpointsTest {

    private lateinit var backend: RewardsBackend
    private lateinit var retrofit: Retrofit

    @Before
    fun start() {
        backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
        val gson = GsonBuilder().registerTypeAdapter(LocalDateTime::class.java, CustomLocalDateTimeConverter()).create()
        retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /** The gift-card balance as the app reads it. */
    private suspend fun balance(): BigDecimal =
        retrofit.create<SharedRewardsService>().getGiftCardBalance().details!!.giftCardBalance!!

    @After
    fun stop() = backend.stop()

    @Test
    fun balanceAndCoinsComeFromTheSeed() = runBlocking {
        val shared = retrofit.create<SharedRewardsService>()
        assertEquals(1200, shared.rallyRewards().coins)
        assertEquals(0, BigDecimal("150").compareTo(shared.getGiftCardBalance().details!!.giftCardBalance))
    }

    @Test
    fun giftCardOrderLowersTheBalance() = runBlocking {
        val rally = retrofit.create<RallyRewardsService>()
        val brands = rally.getGiftCardBrands(isChoiceRewardsUser = false).brands!!
        val coffee = brands.first { !it.isPhysical }
        val answer = rally.postGiftCardOrder(
            GiftCardOrderRequest(listOf(GiftCardOrder(coffee.brandId, BigDecimal("25"), false)), null, "mobile"),
            EligibilityIdHeader(),
        )
        assertTrue(answer.success)
        assertEquals(coffee.displayName, answer.giftCardOrder!!.orders.single().brandDisplayName)
        assertEquals(0, BigDecimal("125").compareTo(balance()))
    }

    @Test
    fun orderAboveTheBalanceIsRefusedAndChangesNothing() = runBlocking {
        val rally = retrofit.create<RallyRewardsService>()
        val orders = List(4) { GiftCardOrder("brand-coffee", BigDecimal("50"), false) }
        val answer = rally.postGiftCardOrder(GiftCardOrderRequest(orders, null, "mobile"), EligibilityIdHeader())
        assertFalse(answer.success)
        assertEquals(0, BigDecimal("150").compareTo(balance()))
    }

    @Test(expected = HttpException::class)
    fun denominationNotOfferedIsRefused(): Unit = runBlocking {
        retrofit.create<RallyRewardsService>().postGiftCardOrder(
            GiftCardOrderRequest(listOf(GiftCardOrder("brand-coffee", BigDecimal("30"), false)), null, "mobile"),
            EligibilityIdHeader(),
        )
    }

    @Test
    fun physicalCardNeedsAShippingAddress() = runBlocking {
        val answer = retrofit.create<RallyRewardsService>().let {
            runCatching {
                it.postGiftCardOrder(
                    GiftCardOrderRequest(listOf(GiftCardOrder("brand-books", BigDecimal("25"), true)), null, "mobile"),
                    EligibilityIdHeader(),
                )
            }
        }
        assertEquals(400, (answer.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun attestationCompletesTheActivityOnce() = runBlocking {
        val incentives = retrofit.create<IncentivesService>()
        val overview = retrofit.create<ProgramOverviewService>()
        assertTrue(incentives.postActivityAttestationWithDate("act-form", "2026-03-02", "mobile").isSuccessful)
        val activity = overview.getProgramOverview().body()!!.rewards.first { it.id == "act-form" }
        assertEquals(POStatusResponse.COMPLETE, activity.status)
        assertEquals(LocalDateTime.of(2026, 3, 2, 0, 0), activity.completedDate)
        assertEquals(0, BigDecimal("200").compareTo(balance()))
        assertEquals(409, incentives.postActivityAttestation("act-form", "mobile").code())
        assertEquals(404, incentives.postActivityAttestation("no-such-activity", "mobile").code())
    }

    @Test
    fun enrollmentAndDashboardConfig() = runBlocking {
        val incentives = retrofit.create<IncentivesService>()
        assertFalse(incentives.getEnrollmentUIStatus().isEnrolled)
        assertEquals(400, incentives.setEnrollmentUIStatus(EnrollmentStatusRequest(planId = "other", userId = "u1")).code())
        assertTrue(incentives.setEnrollmentUIStatus(EnrollmentStatusRequest(planId = "plan-2026", userId = "u1")).isSuccessful)
        assertTrue(incentives.getEnrollmentUIStatus().isEnrolled)
        assertEquals("2", retrofit.create<DashboardConfigService>().getDashboardConfig().body()!!.config.dashboardVersion)
    }
}
