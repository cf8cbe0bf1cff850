/*
 * Shows the gift card order summary: it inflates the binding, fills a RecyclerView with cart
 * items, and forwards add-card, place-order and cancel taps, plus system back presses, to
 * OrderSummaryViewModel. State arrives as OrderSummaryContent in render, which either shows the
 * scroll view and updates the button, list and texts, or hides the scroll view alone. The
 * RecyclerView gets its adapter in onViewCreated, and the back callback is bound to the view
 * lifecycle.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentGiftCardOrderSummaryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OrderSummaryFragment : BaseFragment<FragmentGiftCardOrderSummaryBinding, OrderSummaryContent>() {

    override val viewModel: OrderSummaryViewModel by viewModel()

    override val amplitudeEventInfo =
        AmplitudeEventInfo(
            "GiftCardCart",
            listOf(PageTag.REWARDS),
        )

    private val adapterDelegate = viewScoped { Item.listAdapter() }
    /**
     * Read through the view-scoped delegate, so setupRecyclerView and render should only touch it
     * while the view exists.
     */
    private val adapter by adapterDelegate

    /**
     * Enabled from construction, so while registered it takes every back press and sends it to the
     * view model instead of letting the default back navigation run.
     */
    private var onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackToRewardsButtonClicked()
        }
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentGiftCardOrderSummaryBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)
            setupRecyclerView()
            orderSummaryAddCard.setOnClickListener {
                viewModel.addAnotherCard()
            }
            orderSummaryPlaceOrder.setOnClickListener {
                viewModel.placeOrder()
            }
            orderSummaryCancelOrder.setOnClickListener {
                viewModel.cancelOrder()
            }
            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed;
            // if the fragment has no activity, nothing is registered.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                onBackPressedCallback,
            )
        }
    }

    private fun setupRecyclerView() {
        viewBinding.orderSummaryRecyclerView.apply {
            adapter = this@OrderSummaryFragment.adapter
            addItemDecoration(
                VerticalMarginDecoration(
                    context,
                    16,
                ),
            )
        }
    }

    override fun FragmentGiftCardOrderSummaryBinding.render(content: OrderSummaryContent) {
        if (content.isVisible) {
            orderSummaryScrollView.visible()
            orderSummaryPlaceOrder.isEnabled = content.isEnabledPlaceOrderButton
            adapter.submitList(content.shoppingCartItems)
            orderSummaryInfoText.text = content.message
            orderSummaryGiftAmountDesc.text = content.giftAmountDescriptionText
            orderSummaryTotalLabelLayout.contentDescription = content.summaryTotalLabelContentDescription
        } else {
            orderSummaryScrollView.gone()
        }
    }

    override val viewTag: String get() = "zaldatix:rally app:rewards:GiftCardCart"
}
