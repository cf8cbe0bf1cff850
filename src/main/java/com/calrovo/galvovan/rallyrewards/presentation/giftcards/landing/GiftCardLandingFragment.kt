/*
 * Shows the rewards gift card landing screen by drawing each GiftCardLandingContent from
 * GiftCardLandingViewModel into a header, a message, an overview banner, a cart button and a list
 * of gift card items. User actions go back to the view model: the cart button calls
 * onShoppingCartClicked, and clicks on list items go through the view model's method references
 * handed to asListItems. onResume passes each resume on to the view model, and render replaces the
 * list through the adapter set up in onViewCreated.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentGiftCardLandingBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.asListItems
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GiftCardLandingFragment :
    BaseFragment<FragmentGiftCardLandingBinding, GiftCardLandingContent>() {

    /**
     * The landing is a dashboard tab, created without arguments; a missing bundle reads as no
     * click info.
     */
    private val args: GiftCardLandingFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
        GiftCardLandingFragmentArgs.fromBundle(arguments ?: Bundle())
    }

    override val viewModel: GiftCardLandingViewModel by viewModel()

    /**
     * Lazy, so the arguments bundle is read on first access and not while the fragment is being
     * constructed.
     */
    override val amplitudeEventInfo: AmplitudeEventInfo by lazy(LazyThreadSafetyMode.NONE) {
        AmplitudeEventInfo(
            screenName = "AvailableGiftCards",
            pageTags = listOf(PageTag.REWARDS),
            clickInfo = args.clickInfo,
        )
    }

    /**
     * Read once per fragment instance; it picks the header visibility and the wording passed to
     * both the header and the list items.
     */
    private val isUhc: Boolean = Ditto.getTheme().designSystem == DittoDesignSystem.ZALDATIX

    private val adapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentGiftCardLandingBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        with(viewBinding) {
            shoppingCartTv.setOnClickListener {
                viewModel.onShoppingCartClicked()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including returns to this screen, not only on the first show.
        viewModel.onResume()
    }

    private fun setupRecyclerView() {
        viewBinding.giftCardLandingRecyclerView.adapter = adapter
    }

    override fun FragmentGiftCardLandingBinding.render(content: GiftCardLandingContent) {
        // When content is hidden, the early return leaves the header, banner, cart and list
        // exactly as the previous render set them.
        if (content.isVisible) {
            giftCardListLl.visible()
        } else {
            giftCardListLl.gone()
            return
        }

        // The second argument true is passed to getGiftCardWording together with the theme flag,
        // and its result fills the header string's placeholder.
        giftCardLandingHeader.text = resources.getString(
            R.string.gift_card_landing_header,
            resources.getGiftCardWording(isUhc, true)
        )

        landingPageMessage.text = content.message
        yourOverviewBanner.setContent(content.bannerContent)
        yourOverviewBanner.contentDescription = content.yourOverviewContentDescription
        // The header is hidden first and then shown again only for the ZALDATIX design system, so
        // every other theme never shows it.
        giftCardLandingHeader.gone()

        if (isUhc) {
            giftCardLandingHeader.visible()
        }

        // With showCart false, the cart value and its content description are not updated and the
        // view is only hidden.
        if (content.showCart) {
            shoppingCartTv.visible()
            shoppingCartTv.text = content.cartValue
            shoppingCartTv.contentDescription = content.cartContentDescription
        } else {
            shoppingCartTv.gone()
        }

        // A null giftCardList hands null to submitList; the three callbacks are bound to the view
        // model, so item clicks reach it directly.
        adapter.submitList(
            content.giftCardList?.asListItems(
                resources,
                isUhc,
                viewModel::onSeeAllClicked,
                viewModel::onGiftCardClicked,
                viewModel::onRedeemedGiftCardClicked
            )
        )
    }

    /**
     * Fixed tag string for this screen, separate from the screen name in amplitudeEventInfo.
     */
    override val viewTag: String
        get() = "zaldatix:rally app:rewards:AvailableGiftCards"
}
