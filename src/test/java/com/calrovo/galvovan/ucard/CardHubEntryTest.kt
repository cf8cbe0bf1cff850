/*
 * Starts the rewards bundle on the card-hub entry types through RewardsEntryHarness and checks
 * both hubs against the seeded backend: the classic hub when the feature set is empty, the "My
 * cards" hub when it holds enableUcard2023Experience. Most checks read the fragments' view models,
 * found by walking every fragment manager from the activity down through its children; the others
 * read the shown views. Tests that change the seed do so under the backend state's lock, either
 * before start or before a pull. Single sign-on hand-offs are recorded through the harness's
 * ssoByVendorId callback.
 */
package com.calrovo.galvovan.ucard

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.RewardsEntryType
import com.calrovo.galvovan.rallyrewards.interactor.VendorId
import com.calrovo.galvovan.ucard.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.R as EnhanceR
import backend.ucard.UCardEndpoints
import com.google.gson.JsonParser
import com.calrovo.galvovan.ucard.presentation.hub.UCardHubFragment
import com.calrovo.galvovan.ucard.presentation.learn.UCardLearnFragment
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.BalanceDetailsFragment
import com.calrovo.galvovan.ucardenhance.presentation.hub.MyCardsHubFragment
import com.calrovo.galvovan.ucardenhance.presentation.offer.UCardOfferFragment
import com.calrovo.galvovan.ucardenhance.presentation.transactions.TransactionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Both card hubs as the host opens them: the bundle's init, then the entry fragment for the
 * U_CARD_HUB / FLEX_CARD_HUB entry types, against the backend stand-in. The flag
 * enableUcard2023Experience picks the classic hub or the "My cards" hub.
 */
@RunWith(RobolectricTestRunner::class)
class CardHubEntryTest {
    /**
     * JUnit makes a new instance per test, so both the harness and the recorded vendor list start
     * empty.
     */
    private val app = RewardsEntryHarness()
    /** The vendor ids the bundle hands the host for single sign-on. */
    private val ssoVendors = mutableListOf<String>()

    @Before
    fun setUp() {
        // Vendor ids are recorded in click order, and the tests compare exact lists.
        app.ssoByVendorId = { ssoVendors += it }
    }

    @After
    fun tearDown() = app.stop()

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun classicHubShowsThePurseBalancesFromTheStandIn() {
        app.phone()
        app.start(RewardsEntryType.U_CARD_HUB, features = emptySet())
        // otc: 150.00 deposited, 23.47 spent, 5.99 returned
        assertTrue("hub texts: ${app.texts()}; requests: ${app.requests()}", app.waitForText("\$132.52"))
        // The hub may sit inside another fragment, so the search covers child fragments too.
        assertTrue(fragments().any { it is UCardHubFragment })
        // Each card reads its title, then its amount (as "My cards" shows it), label and expiry.
        val shown = app.shownViews(TextView::class.java)
        // Index of the food title among the shown TextViews in view order; the three views after
        // it must be its amount, label and expiry. If the title is not shown, the index is -1 and
        // the next line reads the first view instead.
        val food = shown.indexOfFirst { it.text == app.activity.getString(R.string.ucard_otc_food_title) }
        assertEquals(shown.map { it.text.toString() }.toString(), "\$69.65", shown[food + 1].text.toString())
        // Title, amount, label and expiry must stack downward in that order.
        app.assertReadsDown(*shown.subList(food, food + 4).toTypedArray())
    }

    @Test
    fun myCardsHubShowsBothCardsFromTheStandIn() {
        app.start(RewardsEntryType.FLEX_CARD_HUB, features = setOf("enableUcard2023Experience"))
        var hub: MyCardsHubFragment? = null
        // Each poll looks for the hub again and succeeds only once its flex card content has
        // loaded.
        app.waitFor {
            hub = fragments().filterIsInstance<MyCardsHubFragment>().firstOrNull()
            hub?.viewModel?.content?.flexCardContent != null
        }
        val content = hub?.viewModel?.content
        assertTrue("content: $content; requests: ${app.requests()}", content?.showTab == true)
        // the seeded dual card: the U card total leaves out the flex purse, the flex card shows it
        assertTrue(content!!.uCardContent!!.balanceCardContent.totalBalance.contains("287.67"))
        assertEquals("\$295.00", content.flexCardContent!!.balanceCardContent.totalBalance)
        // the FLEX_CARD_HUB entry opens on the flex card's tab
        assertEquals(1, hub!!.viewModel.curTabIndex.value)
        // one bar: the hub's own, holding its title
        val bars = { app.shownViews(androidx.appcompat.widget.Toolbar::class.java).map { it.title.toString() } }
        // Exactly one Toolbar may be shown, and its title must not be blank.
        assertTrue(bars().toString(), app.waitFor { bars().size == 1 && bars()[0].isNotBlank() })
    }

    @Test
    fun classicHubLearnPagesShowTheStandInsContent() {
        app.start(RewardsEntryType.U_CARD_HUB, features = emptySet())
        assertTrue(app.screens().toString(), app.waitForScreen("UCardHubFragment"))
        // The learn pages are opened by calling the view model's click handlers directly, not by
        // tapping.
        val hub = fragments().filterIsInstance<UCardHubFragment>().first().viewModel
        val pages = listOf(
            hub::productsAvailableClicked to "Pain relievers",
            hub::shopInstructionsClicked to "Shop in store",
            hub::cardUsageClicked to "Over-the-counter products",
        )
        // Each page is opened, checked, then closed with back, and the wait until no
        // UCardLearnFragment remains makes the next page open from the hub.
        for ((open, text) in pages) {
            open()
            assertTrue(app.screens().toString(), app.waitForScreen("UCardLearnFragment"))
            assertTrue("texts: ${app.texts()}; requests: ${app.requests()}", app.waitForText(text))
            // Each section's headings stand above its text.
            for (body in app.shownViews(TextView::class.java).filter { it.id == R.id.body }) {
                // The titles are looked up inside the body's parent; only shown ones are checked,
                // each ending at or above the body's top.
                listOf(R.id.title1, R.id.title2, R.id.title3, R.id.title4).mapNotNull { (body.parent as View).findViewById<View>(it) }
                    .filter { it.isShown }.forEach { assertTrue(app.texts().toString(), it.bottom <= body.top) }
            }
            app.activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(app.screens().toString(), app.waitFor { fragments().none { it is UCardLearnFragment } })
        }
    }

    @Test
    fun classicHubLeavesForShoppingTermsFaqAndRewards() {
        app.start(RewardsEntryType.U_CARD_HUB, features = emptySet())
        assertTrue(app.screens().toString(), app.waitForScreen("UCardHubFragment"))
        val text = { id: Int -> app.activity.getString(id) }

        // In store and by catalogue the host signs the member in to the vendor; online is a browser tab.
        app.clickText(text(R.string.ucard_in_store_shopping_title))
        // Neither click opens a browser tab: each hands a vendor id to the host, so the list holds
        // both in click order.
        app.clickText(text(R.string.ucard_catalog_shopping_title))
        assertEquals(listOf(VendorId.SOLUTRAN_FINDER.value, VendorId.SOLUTRAN_ABOUT.value), ssoVendors)
        app.clickText(text(R.string.ucard_online_shopping_title))
        // Each browserTab call takes the next started activity, so it reads the tab this click
        // opened.
        assertEquals("www.walmart.com", browserTab().host)
        app.clickText(text(R.string.ucard_learn_terms))
        assertEquals("ucard.example", browserTab().host)
        app.clickText(text(R.string.ucard_faq))
        assertTrue(browserTab().toString().contains("ucard_common_questions.pdf"))

        // The renew-rewards purse's button goes to the rewards, which open on enrollment: the seeded
        // member has not enrolled yet.
        app.clickText(text(R.string.ucard_rr_cta_text))
        // Both parts must hold together: the enrollment screen is shown and the card hub has left
        // the screen list.
        val rewards = app.waitFor { "EnrollmentFragment" in app.screens() && "UCardHubFragment" !in app.screens() }
        assertTrue(app.screens().toString(), rewards)
    }

    /** The page the last browser tab opened. */
    private fun browserTab(): Uri {
        var intent: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so each call sees only
        // activities started since the last call.
        assertTrue(app.waitFor { shadowOf(app.activity).nextStartedActivity?.also { intent = it } != null })
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        return intent!!.data!!
    }

    @Test
    fun myCardsHubOpensBalanceDetailsTransactionsAndOffers() {
        // enableUcardTransactions is added so that the transactions entry is offered.
        app.start(RewardsEntryType.U_CARD_HUB, features = setOf("enableUcard2023Experience", "enableUcardTransactions"))
        var hub: MyCardsHubFragment? = null
        app.waitFor {
            hub = fragments().filterIsInstance<MyCardsHubFragment>().firstOrNull()
            hub?.viewModel?.content?.uCardContent != null
        }
        // The card content is captured once, and its click handlers are still called after each
        // return to the hub.
        val card = hub!!.viewModel.content.uCardContent!!

        // otc: 150.00 deposited, 23.47 spent, 5.99 returned
        card.balanceCardContent.balanceItemList.first { it.value.orEmpty().contains("132.52") }.onClick!!()
        var details: BalanceDetailsFragment? = null
        assertTrue(app.screens().toString(), app.waitFor {
            details = fragments().filterIsInstance<BalanceDetailsFragment>().firstOrNull()
            details?.viewModel?.content?.showContent == true
        })
        assertTrue(details!!.viewModel.content.toString(), details!!.viewModel.content.balanceAmount.contains("132.52"))
        backToHub()

        card.balanceCardContent.transactionOnClick()
        var transactions: TransactionsFragment? = null
        assertTrue(app.screens().toString(), app.waitFor {
            transactions = fragments().filterIsInstance<TransactionsFragment>().firstOrNull()
            transactions?.viewModel?.content?.showContent == true
        })
        val listed = transactions!!.viewModel.content
        // The transactions are grouped into lists, so flatten checks that at least one transaction
        // exists in any group.
        assertTrue(listed.toString(), listed.totalBalanceAmount.contains("287.67") && listed.transactions.flatten().isNotEmpty())
        backToHub()

        // The services pod's call to action opens the offers, which must list at least one item.
        card.servicesPodContent.onCtaClick!!()
        var offers: UCardOfferFragment? = null
        assertTrue(app.screens().toString(), app.waitFor {
            offers = fragments().filterIsInstance<UCardOfferFragment>().firstOrNull()
            offers?.viewModel?.content?.offerItems?.isNotEmpty() == true
        })
    }

    @Test
    fun myCardsHubRefreshesOnPullAndLeavesForScanningAndHowToUse() {
        app.start(RewardsEntryType.U_CARD_HUB, features = setOf("enableUcard2023Experience", "enableUcardProductScanner"))
        var hub: MyCardsHubFragment? = null
        app.waitFor {
            hub = fragments().filterIsInstance<MyCardsHubFragment>().firstOrNull()
            hub?.viewModel?.content?.uCardContent != null
        }
        val viewModel = hub!!.viewModel
        assertTrue(viewModel.content.uCardContent!!.balanceCardContent.totalBalance.contains("287.67"))

        // A purchase made at a store since: the pull asks the card service again instead of the cache.
        val state = app.backend.state()
        // The seed is changed under its own lock, after the first load has finished and before the
        // pull.
        synchronized(state) {
            // A 10.0 otc debit purchase added to the seeded transactions.
            UCardEndpoints.seed(state).getAsJsonArray("transactions").add(JsonParser.parseString(
                """{"id": 7999, "dateTime": "2026-12-15T10:00:00", "type": "Purchase", "distributor": "Solutran",
                "retailer": "Corner Pharmacy", "indicator": "Debit", "items": [{"purseType": "otc", "amount": 10.0, "reasonCode": "OTC"}]}"""
            ))
        }
        // The pull must ask the card service again; a cached answer would still show 287.67.
        viewModel.pullToRefresh()
        assertTrue(viewModel.content.toString(), app.waitFor {
            // 287.67 - 10.00 = 277.67, and the pull must have finished (isRefreshing false) when
            // that total shows.
            !viewModel.isRefreshing.value && viewModel.content.uCardContent!!.balanceCardContent.totalBalance.contains("277.67")
        })

        val card = viewModel.content.uCardContent!!
        // How to use hands a vendor id to the host; no earlier step in this test records one, so
        // it must be the only entry.
        card.learnMoreItemsList.first { it.title == app.activity.getString(EnhanceR.string.how_to_use_ucard) }.onClick()
        assertEquals(listOf(VendorId.MNR_UCARD_HOW_TO_USE.value), ssoVendors)

        // The scanner button is shown because enableUcardProductScanner is in the features.
        assertTrue(card.balanceCardContent.showProductScannerBtn)
        card.balanceCardContent.productScannerOnClick()
        assertTrue(app.screens().toString(), app.waitForScreen("ProductScannerFragment"))
        // Back to the hub: the scanner lets go of the camera before the next test.
        backToHub()
    }

    @Test
    fun myCardsHubOfAFlexCardOnlyStaysOnTheFlexCardAfterAPull() {
        // a member with only the flex card
        val state = app.backend.state()
        synchronized(state) {
            // The first seeded card's productType becomes DEBIT before start, so the first load
            // already sees a member with only the flex card.
            UCardEndpoints.seed(state).getAsJsonArray("cards")[0].asJsonObject.addProperty("productType", "DEBIT")
        }
        app.start(RewardsEntryType.U_CARD_HUB, features = setOf("enableUcard2023Experience"))
        var hub: MyCardsHubFragment? = null
        app.waitFor {
            hub = fragments().filterIsInstance<MyCardsHubFragment>().firstOrNull()
            hub?.viewModel?.content?.flexCardContent != null
        }
        val viewModel = hub!!.viewModel
        assertEquals(null, viewModel.content.uCardContent)
        // pullToRefresh returns a handle whose completion is awaited, so the second check runs
        // after the refresh has finished.
        val pull = viewModel.pullToRefresh()
        assertTrue(app.waitFor { pull.isCompleted })
        assertEquals(null, viewModel.content.uCardContent)
    }

    private fun backToHub() {
        app.activity.onBackPressedDispatcher.onBackPressed()
        // The last screen name ending in Fragment must be MyCardsHubFragment, so the page opened
        // from the hub has closed.
        assertTrue(app.screens().toString(), app.waitFor { app.screens().last { it.endsWith("Fragment") } == "MyCardsHubFragment" })
    }

    /**
     * Depth-first: each fragment comes before the fragments in its child manager, all the way
     * down.
     */
    private fun fragments(manager: FragmentManager = app.activity.supportFragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
