/*
 * Shows the confirmation screen after a gift card order: render writes the message, a
 * congratulations line and the list of ordered cards from SuccessPageContent. The recycler view is
 * wired to a view-scoped adapter in onViewCreated before content arrives through render. Both the
 * back-to-rewards button and the system back press call the view model's
 * onBackToRewardsButtonClicked, so leaving the screen is left to the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentGiftCardSuccessPageBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardOrderInfo
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuccessPageFragment : BaseFragment<FragmentGiftCardSuccessPageBinding, SuccessPageContent>() {
    override val viewModel: SuccessPageViewModel by viewModel()

    override val amplitudeEventInfo = AmplitudeEventInfo(
        "GiftCardOrderConfirmation",
        listOf(PageTag.REWARDS)
    )

    override val viewTag = "zaldatix:rally app:rewards:GiftCardOrderConfirmation"

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentGiftCardSuccessPageBinding.inflate(inflater)

    /**
     * Obtained through viewScoped and attached to the recycler view in setupRecyclerView; render
     * only submits lists to it.
     */
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    /**
     * Enabled from creation, so while registered it takes the system back press instead of the
     * default handling.
     */
    private var onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackToRewardsButtonClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        viewBinding.backToRewardsButton.setOnClickListener {
            viewModel.onBackToRewardsButtonClicked()
        }

        // Tied to viewLifecycleOwner, so the callback is dropped with the view and added again on
        // the next onViewCreated; skipped when activity is null.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private fun setupRecyclerView() {
        with(viewBinding.recycleView) {
            adapter = this@SuccessPageFragment.adapter
            addItemDecoration(VerticalMarginDecoration(context, 16))
        }
    }

    override fun FragmentGiftCardSuccessPageBinding.render(content: SuccessPageContent) {
        tvRewardsMessage.text = content.message
        // A null card list is submitted as null, not as an empty list.
        adapter.submitList(content.giftCardsOrdered?.asListItems())
        // The card wording depends on whether the current Ditto design system is ZALDATIX, and it is
        // read again on every render.
        tvCongratsMessage.text = resources.getString(
            R.string.congrats_message,
            resources.getGiftCardWording(Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX)
        )
    }

    // Each ordered card is followed by a divider when the order info asks for one
    private fun List<GiftCardOrderInfo>.asListItems(): List<Item<*>> = buildList {
        // For orders A with addDivider true and B with false, the list becomes A, divider, B.
        for (order in this@asListItems) {
            add(GiftCardOrderItem(order))
            if (order.addDivider) {
                add(GiftCardOrderDividerItem())
            }
        }
    }
}
