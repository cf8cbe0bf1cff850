/*
 * Shows the gift card landing screen, with render applying a GiftCardListContent snapshot to views
 * looked up by id. The recycler view gets its adapter once in onViewCreated. Each render replaces
 * the adapter's list with items built from the content, wiring see-all, gift card and redeemed
 * gift card clicks to the view model. The cart text view also forwards clicks to the view model.
 * Analytics info carries the click info from the navigation arguments.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.recyclerview.ListAdapter
import com.calrovo.galvovan.common.ui.recyclerview.listAdapter
import com.calrovo.galvovan.rallyrewards.presentation.GalvovanRallyRewards
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.view.YourOverviewBanner
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.asListItems

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GiftCardListFragment : BaseFragment<GiftCardListContent>() {

    override val layoutId: Int = R.layout.fragment_gift_card_list
    /**
     * Read from the fragment's arguments on first access, so it is only valid once arguments are
     * set.
     */
    private val args by navArgs<GiftCardListFragmentArgs>()

    override val viewModel: GiftCardListViewModel by viewModel()
    /**
     * Built on first access with no synchronization, so only one thread may read it; clickInfo is
     * null when the caller passed none.
     */
    override val analyticsInfo: ScreenAnalyticsInfo by lazy(LazyThreadSafetyMode.NONE) {
        ScreenAnalyticsInfo(
            "AvailableGiftCards",
            listOf(PageTag.REWARDS),
            clickInfo = args.clickInfo
        )
    }

    /**
     * One adapter per fragment instance, kept across view recreation and reattached in
     * setupRecyclerView.
     */
    private val adapter: ListAdapter = listAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any render submits a list, or items would go to an adapter the recycler
        // view does not show yet.
        setupRecyclerView()

        view.findViewById<TextView>(R.id.shopping_cart_tv).setOnClickListener {
            viewModel.onShoppingCartClicked()
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.gift_card_landing_recylcer_view).adapter = adapter
    }

    override fun render(content: GiftCardListContent) {
        if (content.isVisible) {
            requireView().findViewById<LinearLayout>(R.id.gift_card_list_ll).visible()

            requireView().findViewById<TextView>(R.id.landing_page_message).text = content.message
            requireView().findViewById<YourOverviewBanner>(R.id.your_overview_banner).setContent(
                content.coinsBalance,
                content.balance,
                GalvovanRallyRewards.isUhc
            )
            requireView().findViewById<YourOverviewBanner>(R.id.your_overview_banner).contentDescription = content.yourOverviewContentDescription

            // Hidden first so that every render sets the header's state, showing it only when
            // isUhc is true.
            requireView().findViewById<TextView>(R.id.gift_card_landing_header).gone()

            if (GalvovanRallyRewards.isUhc) {
                requireView().findViewById<TextView>(R.id.gift_card_landing_header).visible()
            }

            if (content.showCart) {
                requireView().findViewById<TextView>(R.id.shopping_cart_tv).visible()
                requireView().findViewById<TextView>(R.id.shopping_cart_tv).text = content.cartValue
                // The total amount is formatted into the string resource, so screen readers hear
                // the count rather than the cart text.
                requireView().findViewById<TextView>(R.id.shopping_cart_tv).contentDescription = getString(R.string.access_your_shopping_cart, content.totalAmount)
            } else {
                requireView().findViewById<TextView>(R.id.shopping_cart_tv).gone()
            }

            // A null giftCardList submits null and clears the list.
            adapter.submitList(
                content.giftCardList?.asListItems(
                    resources,
                    {
                        viewModel.onSeeAllClicked(it)
                    }, {
                        viewModel.onGiftCardClicked(it)
                    }, {
                        viewModel.onRedeemedGiftCardClicked(it)
                    }
                )
            )
        } else {
            // Only the container is hidden, and views inside keep the values from the last visible
            // render.
            requireView().findViewById<LinearLayout>(R.id.gift_card_list_ll).gone()
        }
    }
}
