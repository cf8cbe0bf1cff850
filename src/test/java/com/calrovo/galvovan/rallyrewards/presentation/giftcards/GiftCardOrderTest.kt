/*
 * Initialises the bundle against the local backend's base URL, then drives the detail and order
 * summary view models taken from the global Koin context and checks the results through the
 * session cart and the shared interactor. The bundle must be initialised before any Koin lookup,
 * and the balance is read before the order so the difference can be checked.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards

import android.os.Looper
import backend.RewardsBackend
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail.GiftCardDetailViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.order.OrderSummaryViewModel
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The gift card job through its view models, as the bundle's Koin graph builds them, against the
 * backend stand-in: an amount chosen on the detail screen goes into the session cart, the order
 * summary lists it, and placing the order empties the cart and lowers the gift card balance.
 */
@RunWith(RobolectricTestRunner::class)
class GiftCardOrderTest {
    private val backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)

    @After
    fun tearDown() {
        // Koin goes first, so the global context that init started cannot leak into the next test,
        // even after a failure.
        stopKoin()
        backend.stop()
    }

    /**
     * Polls roughly every 100 ms for up to 15 seconds. Each round advances the main looper by 50
     * ms, which runs view-model work posted there, then sleeps 50 ms of real time so background
     * threads can progress. On timeout the message names [what] and every request the backend
     * received.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(50)
        }
        assertTrue("$what; requests: ${backend.received().map { it.method + " " + it.path }}", false)
    }

    @Test
    fun giftCardGoesIntoTheCartAndTheOrderLowersTheBalance() {
        val app = RuntimeEnvironment.getApplication()
        GalvovanRallyRewardsBundle.init(
            app,
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                playStoreUri = "market://details?id=app.test",
                hostAppConfiguration = HostAppConfiguration.UHC,
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = { "elig-77" },
                isProduction = false
            )
        )
        val koin = GlobalContext.get()
        // The lambda asks the interactor again on each call, so it gives the balance both before
        // and after the order.
        val balance = { runBlocking { koin.get<SharedRewardsInteractor>().getGiftCardBalance() } }
        val before = balance()!!

        val detail = koin.get<GiftCardDetailViewModel> { parametersOf("cart-1", "brand-coffee") }
        waitFor("detail ${detail.content}") { detail.content.isVisible }
        // Index 1 is the second denomination, $10, which matches the BigDecimal.TEN in the cart
        // and balance checks.
        val amounts = detail.content.denominations!!
        assertEquals("\$10", amounts[1])
        detail.onContinueClick(amounts[1], 1)
        // The lookup goes by the scope id, and the wait below only passes if the view model wrote
        // into this same cart instance.
        val cart = koin.getScope("session_scope").get<GiftCardShoppingCart>()
        waitFor("cart ${cart.cartItems}") { cart.cartItems["cart-1"]?.amount == BigDecimal.TEN }

        val summary = koin.get<OrderSummaryViewModel>()
        waitFor("summary ${summary.content}") { summary.content.isVisible && !summary.content.shoppingCartItems.isNullOrEmpty() }
        summary.placeOrder()
        waitFor("order placed, cart ${cart.cartItems}") { cart.cartItems.isEmpty() }

        // compareTo is used because BigDecimal.equals also compares scale. A balance of 50 must
        // become 40, whether it reads as 40 or 40.00.
        assertEquals(0, (before - BigDecimal.TEN).compareTo(balance()))
        val ordered = koin.getScope("session_scope").get<GiftCardsSummary>().giftCardOrderInfoList
        assertEquals(listOf("Corner Coffee"), ordered.map { it.displayName })
    }
}
